/*
 * Integer range checks, clamping, and parsing that returns a fallback instead of throwing.
 */
package ch.ubique.libs.utils;

public class IntUtil {

    public static boolean isWithin(final int min, final int value, final int max) {
        return min <= value && value <= max;
    }

    /**
     * The upper bound is exclusive: isWithinL(0, 5, 5) is false, while isWithin(0, 5, 5) is true.
     */
    public static boolean isWithinL(final int min, final int value, final int maxNonInclusive) {
        return min <= value && value < maxNonInclusive;
    }

    /**
     * Expects min <= max; clamp(0, 12, 10) returns 10 and clamp(0, -3, 10) returns 0.
     */
    public static int clamp(final int min, final int value, final int max) {
        if (value < min)
            return min;
        if (max < value)
            return max;
        return value;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric input, so each
     * of these gives null here.
     */
    public static Integer tryParse(final String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    public static int tryParse(final String value, final int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException exception) {
            return defaultValue;
        }
    }

}
