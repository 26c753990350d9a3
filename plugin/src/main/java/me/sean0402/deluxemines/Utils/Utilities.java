/*
 * Holds one shared empty Optional, typed raw so it can be assigned to any Optional type at the
 * cost of an unchecked warning.
 */
package me.sean0402.deluxemines.Utils;

import java.util.Optional;

public final class Utilities {

    @SuppressWarnings("rawtypes")
    public static final Optional EMPTY_OPTIONAL = Optional.empty();

    private Utilities() {
    }
}
