@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package cn.com.cyvera.omniintelligence.transitiongraph

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/** A "finished" step of a transition graph path. */
data class JsonFinishedAction(
    val params: JsonFinishedParams,
    val xmlnode: String? = null,
    val description: String? = null,
    val anchorBasis: String? = null
) {
    /** Used by [JsonFinishedActionSerializer]: bit n of [seen0] is set when element n was read. */
    constructor(
        seen0: Int,
        params: JsonFinishedParams?,
        xmlnode: String?,
        description: String?,
        anchorBasis: String?,
        marker: Any?
    ) : this(
        if (seen0 and 0x1 != 0x1) throw MissingFieldException("params", JsonFinishedActionSerializer.descriptor.serialName) else params!!,
        if (seen0 and 0x2 == 0) null else xmlnode,
        if (seen0 and 0x4 == 0) null else description,
        if (seen0 and 0x8 == 0) null else anchorBasis
    )

    companion object {
        fun serializer() = JsonFinishedActionSerializer

        @JvmStatic
        fun `write$Self$omniintelligence_release`(self: JsonFinishedAction, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeSerializableElement(desc, 0, JsonFinishedParamsSerializer, self.params)
            if (output.shouldEncodeElementDefault(desc, 1) || self.xmlnode != null) {
                output.encodeNullableSerializableElement(desc, 1, String.serializer(), self.xmlnode)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || self.description != null) {
                output.encodeNullableSerializableElement(desc, 2, String.serializer(), self.description)
            }
            if (output.shouldEncodeElementDefault(desc, 3) || self.anchorBasis != null) {
                output.encodeNullableSerializableElement(desc, 3, String.serializer(), self.anchorBasis)
            }
        }
    }
}
