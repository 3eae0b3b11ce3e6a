@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package cn.com.cyvera.omniintelligence.transitiongraph

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.builtins.serializer

/** Params of a "click" step that asks the vision model where to click. */
data class JsonRequireVlmClickParams(
    val prompt: String,
    val model: String? = null,
    val needCoordTrans: Boolean? = null,
    val ignoreAdGuard: Boolean? = null,
    val useAdGuardPrompt: Boolean? = null,
    val condition: String? = null
) {
    /** Used by [JsonRequireVlmClickParamsSerializer]: bit n of [seen0] is set when element n was read. */
    constructor(
        seen0: Int,
        prompt: String?,
        model: String?,
        needCoordTrans: Boolean?,
        ignoreAdGuard: Boolean?,
        useAdGuardPrompt: Boolean?,
        condition: String?,
        marker: Any?
    ) : this(
        if (seen0 and 0x1 != 0x1) throw MissingFieldException("prompt", JsonRequireVlmClickParamsSerializer.descriptor.serialName) else prompt!!,
        if (seen0 and 0x2 == 0) null else model,
        if (seen0 and 0x4 == 0) null else needCoordTrans,
        if (seen0 and 0x8 == 0) null else ignoreAdGuard,
        if (seen0 and 0x10 == 0) null else useAdGuardPrompt,
        if (seen0 and 0x20 == 0) null else condition
    )

    companion object {
        fun serializer() = JsonRequireVlmClickParamsSerializer

        @JvmStatic
        fun `write$Self$omniintelligence_release`(self: JsonRequireVlmClickParams, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.prompt)
            if (output.shouldEncodeElementDefault(desc, 1) || self.model != null) {
                output.encodeNullableSerializableElement(desc, 1, String.serializer(), self.model)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || self.needCoordTrans != null) {
                output.encodeNullableSerializableElement(desc, 2, Boolean.serializer(), self.needCoordTrans)
            }
            if (output.shouldEncodeElementDefault(desc, 3) || self.ignoreAdGuard != null) {
                output.encodeNullableSerializableElement(desc, 3, Boolean.serializer(), self.ignoreAdGuard)
            }
            if (output.shouldEncodeElementDefault(desc, 4) || self.useAdGuardPrompt != null) {
                output.encodeNullableSerializableElement(desc, 4, Boolean.serializer(), self.useAdGuardPrompt)
            }
            if (output.shouldEncodeElementDefault(desc, 5) || self.condition != null) {
                output.encodeNullableSerializableElement(desc, 5, String.serializer(), self.condition)
            }
        }
    }
}
