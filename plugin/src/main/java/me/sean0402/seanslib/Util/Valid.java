/*
 * Throws IllegalArgumentException with the given message when a value is null or a condition is
 * false.
 */
package me.sean0402.seanslib.Util;

/**
 * Argument checks that throw with a message
 */
public final class Valid {

    private Valid() {
    }

    /**
     * Returns the checked object so the check can sit inside an assignment.
     */
    public static <T> T notNull(T object, String message) {
        if (object == null)
            throw new IllegalArgumentException(message);

        return object;
    }

    public static void checkNotNull(Object object, String message) {
        notNull(object, message);
    }

    public static void checkBoolean(boolean expression, String message) {
        if (!expression)
            throw new IllegalArgumentException(message);
    }
}
