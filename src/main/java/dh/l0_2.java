/*
 * Nested helper a_2.a ignores its argument and returns the shared empty array i2_2.a.
 */
package dh;

public interface l0_2 extends zg.d {
    zg.d[] childSerializers();

    zg.d[] typeParametersSerializers();

    abstract class a_2 {
        public static zg.d[] a(l0_2 serializer) {
            return i2_2.a;
        }
    }
}
