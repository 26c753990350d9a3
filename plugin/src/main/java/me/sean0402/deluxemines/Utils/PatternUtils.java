/*
 * Holds one precompiled pattern matching a single underscore, reused instead of compiled on each
 * split.
 */
package me.sean0402.deluxemines.Utils;

import java.util.regex.Pattern;

public final class PatternUtils {

    public static final Pattern UNDER_SCORE = Pattern.compile("_");

    private PatternUtils() {
    }
}
