package me.sean0402.seanslib.NBT.Utils;

import java.io.Serializable;

/**
 * This class is used for providing a method instance, basically a lambda method
 * reference.
 *
 */
public interface MethodRefrence1<T> extends Serializable {

	/**
	 * 
	 * @param t T
	 */
	void callable(T t);
	
}
