package me.sean0402.seanslib.NBT.Utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.sean0402.seanslib.NBT.Utils.MinecraftVersion;

/**
 * The @AvailableSince annotation just tells you since which version a certain
 * method is available.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AvailableSince {
    // Kept at runtime, so the version can be read reflectively from annotated methods.
    MinecraftVersion version();
}
