/*
 * Wraps one zg.d value, which is given to the constructor and kept in final field a.
 */
package dh;

final class m_2 {
    public final zg.d a;

    public m_2(zg.d serializer) {
        this.a = serializer;
    }
}
