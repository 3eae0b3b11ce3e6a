@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package cn.com.cyvera.omniintelligence.transitiongraph

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.builtins.serializer

/** Params of a "finished" step: the content to report and whether to summarise it. */
data class JsonFinishedParams(
    val content: String?,
    val enableSummary: Boolean = false,
    val summaryPrompt: String? = null,
    val ignoreAdGuard: Boolean? = null,
    val condition: String? = null
) {
    /** Used by [JsonFinishedParamsSerializer]: bit n of [seen0] is set when element n was read. */
    constructor(
        seen0: Int,
        content: String?,
        enableSummary: Boolean,
        summaryPrompt: String?,
        ignoreAdGuard: Boolean?,
        condition: String?,
        marker: Any?
    ) : this(
        if (seen0 and 0x1 != 0x1) throw MissingFieldException("content", JsonFinishedParamsSerializer.descriptor.serialName) else content,
        if (seen0 and 0x2 == 0) false else enableSummary,
        if (seen0 and 0x4 == 0) null else summaryPrompt,
        if (seen0 and 0x8 == 0) null else ignoreAdGuard,
        if (seen0 and 0x10 == 0) null else condition
    )

    companion object {
        fun serializer() = JsonFinishedParamsSerializer

        @JvmStatic
        fun `write$Self$omniintelligence_release`(self: JsonFinishedParams, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeNullableSerializableElement(desc, 0, String.serializer(), self.content)
            if (output.shouldEncodeElementDefault(desc, 1) || self.enableSummary) {
                output.encodeBooleanElement(desc, 1, self.enableSummary)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || self.summaryPrompt != null) {
                output.encodeNullableSerializableElement(desc, 2, String.serializer(), self.summaryPrompt)
            }
            if (output.shouldEncodeElementDefault(desc, 3) || self.ignoreAdGuard != null) {
                output.encodeNullableSerializableElement(desc, 3, Boolean.serializer(), self.ignoreAdGuard)
            }
            if (output.shouldEncodeElementDefault(desc, 4) || self.condition != null) {
                output.encodeNullableSerializableElement(desc, 4, String.serializer(), self.condition)
            }
        }
    }
}
