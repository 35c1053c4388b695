/*
 * Factory whose get always returns the object it was built with. Instances made by of can never
 * hold null.
 */
package app.di2;

import app.di2.b_2;

public final class InstanceFactory implements b_2 {
    private static final InstanceFactory NULL_INSTANCE = new InstanceFactory((Object) null);
    private final Object instance;

    private InstanceFactory(Object instance) {
        this.instance = instance;
    }

    public static b_2 of(Object instance) {
        // Throws NullPointerException with this message for null, before any instance is created.
        return new InstanceFactory(Preconditions.checkNotNullWithMessage(instance, "instance cannot be null"));
    }

    @Override
    public Object get() {
        return this.instance;
    }
}
