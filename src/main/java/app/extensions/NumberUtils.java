/*
 * Static helpers that compute a whole-number percentage and round a double to a given number of
 * decimal places.
 */
package app.extensions;

public abstract class NumberUtils {
    public static final int percentOf(int value, int total) {
        if (total == 0) {
            return 0;
        }
        // The result is truncated, not rounded: 1 of 3 gives 33.33, which becomes 33.
        return (int) ((float) value / total * 100);
    }

    public static final double roundToDecimals(double value, int decimals) {
        double factor = Math.pow(10.0d, decimals);
        return Math.rint(value * factor) / factor;
    }
}
