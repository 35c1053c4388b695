/*
 * Encodes a value into a JsonElement tree instead of text, and tests whether a descriptor's kind
 * is primitive or enum, the key kinds selectWriteMode writes as an object.
 */
package app.json

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

public abstract class JsonElementEncoder {
    public companion object {
        private fun isSimpleKind(descriptor: SerialDescriptor): Boolean {
            return descriptor.kind is PrimitiveKind || descriptor.kind === SerialKind.ENUM
        }
        fun hasSimpleKey(descriptor: SerialDescriptor): Boolean {
            return JsonElementEncoder.isSimpleKind((descriptor))
        }

        fun <T> encodeToJsonElement(
            json: Json,
            value: T,
            serializer: SerializationStrategy<T>
        ): JsonElement {
            lateinit var result: JsonElement
            // result is set only by the callback given to JsonTreeEncoder; if it has not run when
            // encoding returns, reading result throws UninitializedPropertyAccessException.
            JsonTreeEncoder(json) { result = it }.encodeSerializableValue(serializer, value)
            return result
        }
    }
}
