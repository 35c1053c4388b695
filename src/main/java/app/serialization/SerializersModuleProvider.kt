/*
 * Abstract contract for registering a serializer module and for looking up contextual, polymorphic
 * or value-based serializers; each lookup returns a nullable result, and getContextual defaults to
 * no type arguments.
 */
package app.serialization

sealed class SerializersModuleProvider {

    abstract fun registerModule(
        serializerModule: kotlinx.serialization.modules.d
    )

    abstract fun getContextual(
        kClass: kg.c_2<*>,
        typeArgumentsSerializers: List<*> = emptyList<Any>()
    ): zg.d<*>?

    abstract fun isEmpty(): Boolean

    abstract fun getPolymorphic(
        baseClass: kg.c_2<*>,
        serializedClassName: String
    ): zg.c_2<*>?

    abstract fun getSerializerForValue(
        baseClass: kg.c_2<*>,
        value: Any
    ): zg.m_2<*>?
}
