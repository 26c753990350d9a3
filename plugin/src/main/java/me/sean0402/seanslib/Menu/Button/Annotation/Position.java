package me.sean0402.seanslib.Menu.Button.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The slot a menu's button field is placed at
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Position {

    /**
     * Inventory slot index starting at 0. Menu shows the button there instead of getItemAt for
     * that slot.
     */
    int value();
}
