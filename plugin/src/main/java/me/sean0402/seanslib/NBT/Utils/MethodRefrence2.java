package me.sean0402.seanslib.NBT.Utils;

import java.io.Serializable;

/**
 * This class is used for providing a method instance, basically a lambda method
 * reference.
 *
 */
public interface MethodRefrence2<T, Z> extends Serializable {

	/**
	 * Takes two values and returns nothing; lambdas targeting it are serializable.
	 */
	void callable(T t, Z z);

}
