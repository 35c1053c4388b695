/*
 * Static c resolves an optional capacity and passes it to b, while a non-null superCall throws
 * instead.
 */
package dh;

public abstract class j2_2 {
    public static void c(j2_2 builder, int capacity, int defaultMask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: ensureCapacity");
        }
        // Bit 0 set means capacity was defaulted, so d() plus one is used; for example, a d() of 4
        // gives 5.
        if ((defaultMask & 1) != 0) {
            capacity = builder.d() + 1;
        }
        builder.b(capacity);
    }

    public abstract Object a();

    public abstract void b(int capacity);

    public abstract int d();
}
