package app.util2;

/**
 * Returns the given object unchanged.
 */
public abstract class Identity {

        /**
         * Returns the very reference it receives; null comes back as null.
         */
        public static Object identity(Object t) {
            return t;
        }
    }
