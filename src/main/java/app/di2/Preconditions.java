/*
 * Static checks that throw at once for null or unset values. Most return their argument, so a
 * check can sit inside an assignment.
 */
package app.di2;

public abstract class Preconditions {
    /**
     * Throws IllegalStateException naming the class's canonical name when a required binding is
     * null.
     */
    public static void checkBound(Object something, Class someClass) {
        if (something == null) {
            throw new IllegalStateException(someClass.getCanonicalName() + " must be set");
        }
    }

    public static Object checkNonNull(Object something) {
        // Calling getClass on null throws NullPointerException, which gives a non-null check with
        // no custom message.
        something.getClass();
        return something;
    }

    public static Object checkNotNullWithMessage(Object something, String message) {
        if (something == null) {
            throw new NullPointerException(message);
        }
        return something;
    }

    /**
     * Used to reject a null result where a non-null value is required.
     */
    public static Object checkNonNullProvided(Object something) {
        if (something == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return something;
    }
}
