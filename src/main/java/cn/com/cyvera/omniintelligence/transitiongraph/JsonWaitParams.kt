@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package cn.com.cyvera.omniintelligence.transitiongraph

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.builtins.serializer

/** Params of a "wait" step: how long to wait, with an optional condition. */
data class JsonWaitParams(
    val timeS: Float,
    val ignoreAdGuard: Boolean? = null,
    val condition: String? = null
) {
    /** Used by [JsonWaitParamsSerializer]: bit n of [seen0] is set when element n was read. */
    constructor(
        seen0: Int,
        timeS: Float,
        ignoreAdGuard: Boolean?,
        condition: String?,
        marker: Any?
    ) : this(
        if (seen0 and 0x1 != 0x1) throw MissingFieldException("time_s", JsonWaitParamsSerializer.descriptor.serialName) else timeS,
        if (seen0 and 0x2 == 0) null else ignoreAdGuard,
        if (seen0 and 0x4 == 0) null else condition
    )

    companion object {
        fun serializer() = JsonWaitParamsSerializer

        @JvmStatic
        fun `write$Self$omniintelligence_release`(self: JsonWaitParams, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeFloatElement(desc, 0, self.timeS)
            if (output.shouldEncodeElementDefault(desc, 1) || self.ignoreAdGuard != null) {
                output.encodeNullableSerializableElement(desc, 1, Boolean.serializer(), self.ignoreAdGuard)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || self.condition != null) {
                output.encodeNullableSerializableElement(desc, 2, String.serializer(), self.condition)
            }
        }
    }
}
