/*
 * Evaluates arithmetic text with a small recursive-descent parser held in an anonymous object.
 * next advances one character, and eat skips spaces and consumes an expected one. parseExpression,
 * parseTerm and parseFactor call each other so that * and / bind tighter than + and -, while
 * brackets and unary minus are handled in parseFactor.
 */
package me.sean0402.seanslib.Util;

/**
 * Number helpers
 */
public final class MathUtil {

    private MathUtil() {
    }

    /**
     * Keeps the value within min and max
     */
    public static int range(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Calculates a simple expression such as "9 * 3" (+, -, *, / and brackets)
     */
    public static double calculate(String expression) {
        return new Object() {
            // position starts at -1 so the first next reads index 0; character becomes -1 once the
            // text is used up, which matches no operator or digit.
            private int position = -1, character;

            private void next() {
                character = ++position < expression.length() ? expression.charAt(position) : -1;
            }

            private boolean eat(int wanted) {
                while (character == ' ')
                    next();

                if (character == wanted) {
                    next();
                    return true;
                }
                return false;
            }

            private double parse() {
                next();
                final double value = parseExpression();

                // Anything left unread, such as the ")" in "2)", ends in an error that names that
                // character.
                if (position < expression.length())
                    throw new IllegalArgumentException("Unexpected '" + (char) character + "' in " + expression);

                return value;
            }

            private double parseExpression() {
                double value = parseTerm();

                // Looping left to right keeps subtraction left-associative: "8 - 3 - 2" gives (8 -
                // 3) - 2 = 3.
                while (true)
                    if (eat('+')) value += parseTerm();
                    else if (eat('-')) value -= parseTerm();
                    else return value;
            }

            private double parseTerm() {
                double value = parseFactor();

                while (true)
                    if (eat('*')) value *= parseFactor();
                    else if (eat('/')) value /= parseFactor();
                    else return value;
            }

            private double parseFactor() {
                if (eat('-'))
                    return -parseFactor();

                if (eat('(')) {
                    final double value = parseExpression();

                    eat(')');
                    return value;
                }

                final int start = position;

                // A run of digits and dots is taken as one number and handed to
                // Double.parseDouble, so a run such as "1.2.3" fails there with a
                // NumberFormatException.
                while ((character >= '0' && character <= '9') || character == '.')
                    next();

                if (start == position)
                    throw new IllegalArgumentException("Not a number in " + expression);

                return Double.parseDouble(expression.substring(start, position));
            }
        }.parse();
    }
}
