/*
 * Resolves descriptors to the form that is actually written and chooses how a Json encoder lays
 * out a structure. unwrapDescriptor follows contextual descriptors through the module, and inline
 * classes through their single element, recursing until neither applies. selectWriteMode uses that
 * result on map keys to decide whether a map becomes a JSON object or a flat list.
 */
package app.json

import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.getContextualDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.internal.WriteMode
import kotlinx.serialization.modules.SerializersModule

abstract class JsonDescriptorUtils {
    companion object {
        fun SerialDescriptor.unwrapDescriptor(module: SerializersModule): SerialDescriptor {
            return when {
                kind == SerialKind.CONTEXTUAL -> {
                    // A contextual descriptor with no registration in the module is returned
                    // unchanged.
                    module.getContextualDescriptor(this)?.unwrapDescriptor(module) ?: this
                }

                isInline -> {
                    this.getElementDescriptor(0).unwrapDescriptor(module)
                }
                else -> this
            }
        }


        /**
         * For example, Map<Int, String> unwraps its key to a primitive and gives MAP. A
         * class-typed key gives LIST only with allowStructuredMapKeys; otherwise
         * invalidKeyKindException is thrown.
         */
        fun Json.selectWriteMode(desc: SerialDescriptor): WriteMode = when {
            desc.kind is PolymorphicKind -> WriteMode.POLY_OBJ
            desc.kind == StructureKind.LIST -> WriteMode.LIST
            desc.kind == StructureKind.MAP -> {
                val keyDesc = desc.getElementDescriptor(0)
                    .unwrapDescriptor(serializersModule)
                when {
                    keyDesc.kind is PrimitiveKind || keyDesc.kind == SerialKind.ENUM -> WriteMode.MAP
                    configuration.allowStructuredMapKeys -> WriteMode.LIST
                    else -> throw invalidKeyKindException(keyDesc)
                }
            }
            else -> WriteMode.OBJ
        }
    }

}
