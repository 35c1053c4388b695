/*
 * Caches a wrapped provider's result. The first get call runs the delegate under a lock and stores
 * the value, and later calls return the stored value without locking.
 */
package app.di2;

public final class DoubleCheck implements Provider {
    /**
     * Identity sentinel for "nothing stored yet", so a null result from the delegate still counts
     * as stored and is returned on later calls.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Object instance = UNINITIALIZED;
    private volatile Provider delegate;

    private DoubleCheck(Provider delegate) {
        this.delegate = delegate;
    }

    public static Provider provider(Provider delegate) {
        Preconditions.checkNonNull(delegate);
        // An existing DoubleCheck is returned as is, so wrapping it twice never adds a second
        // cache layer.
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        return new DoubleCheck(delegate);
    }

    /**
     * Reconciles a value stored by a reentrant get on the same thread with the one just computed.
     * The same object is accepted and a different one throws.
     */
    private static Object resolve(Object currentValue, Object secondValue) {
        if (currentValue == UNINITIALIZED) {
            return secondValue;
        }
        if (currentValue == secondValue) {
            return secondValue;
        }
        throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: " + currentValue + " & " +
                        secondValue + ". This is likely due to a circular dependency.");
    }

    @Override
    public Object get() {
        // Copies the volatile field to a local, so the fast path does one volatile read.
        Object instance = this.instance;
        if (instance == UNINITIALIZED) {
            synchronized (this) {
                instance = this.instance;
                // Rechecks under the lock because another thread may have stored a value after the
                // first check.
                if (instance == UNINITIALIZED) {
                    instance = this.delegate.get();
                    this.instance = resolve(this.instance, instance);
                    // Once a value is stored this branch is not entered again, so the delegate is
                    // released.
                    this.delegate = null;
                }
            }
        }
        return instance;
    }
}
