package app.util2;

/**
 * Abstract with only static members, so it is never instantiated directly; each check either
 * throws or hands its argument back.
 */
public abstract class Preconditions {

    /**
     * Ensures that an object reference is not null.
     * @param obj The object reference to check for nullity.
     * @return The non-null value of obj.
     * @throws NullPointerException if value is null.
     */
    public static Object requireObject(Object obj) {

        // Throws without a message; requireNonNull is the variant that carries context for the
        // caller.
        if (obj == null) {
            throw new NullPointerException();
        }

        return obj;
    }

    /**
     * Ensures that an object reference is not null.
     * @param obj The object reference to check for nullity.
     * @return The non-null value of obj.
     * @throws NullPointerException if value is null.
     */
    public static Object requireNonNull(Object obj, String message) {

        if (obj == null) {
            throw new NullPointerException(message);
        }

        return obj;
    }

    /**
     * Ensures the truth of an expression involving the state of the calling instance.
     * @throws IllegalStateException if {@code expression} is false.
     */
    public static void checkState(boolean expression, String format,
                                  Object... args) {
        // The message is formatted only on failure, so a passing check does no formatting work.
        if (!expression) {
            throw new IllegalStateException(String.format(format, args));
        }
    }

}
