/*
 * Encodes and decodes JsonWaitParams, made of a required float time_s plus optional ignoreAdGuard
 * and condition. deserialize walks the elements either sequentially or by the index the decoder
 * reports, sets one mask bit per element seen, and then builds JsonWaitParams from the mask and
 * the values. serialize delegates the element writes to JsonWaitParams'
 * write$Self$omniintelligence_release function inside a beginStructure/endStructure pair.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package cn.com.cyvera.omniintelligence.transitiongraph

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/** JsonWaitParams 序列化器 (wait) */
object JsonWaitParamsSerializer : GeneratedSerializer<JsonWaitParams> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("cn.com.cyvera.omniintelligence.utg.JsonWaitParams", this, 3).also {
        it.addElement("time_s", isOptional = false)
        it.addElement("ignoreAdGuard", isOptional = true)
        it.addElement("condition", isOptional = true)
    }

    /**
     * time_s is a primitive Float read through decodeFloatElement, so it cannot be null. The other
     * two elements accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        FloatSerializer,
        BooleanSerializer.nullable,
        StringSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): JsonWaitParams {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        // 0f is only the starting value. When time_s is missing, the mask's 0x1 bit stays clear,
        // which is how an absent key differs from an explicit 0.
        var timeS = 0f
        var ignoreAdGuard: Boolean? = null
        var condition: String? = null
        var bitMask = 0

        if (input.decodeSequentially()) {
            timeS = input.decodeFloatElement(descriptor, 0)
            ignoreAdGuard = input.decodeNullableSerializableElement(descriptor, 1, BooleanSerializer, ignoreAdGuard)
            condition = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, condition)
            // 0x7 covers the three low bits, one per element, because sequential decoders supply
            // all of them.
            bitMask = 0x7
        } else {
            var done = false
            while (!done) {
                // Example: {"time_s":1.5,"condition":"c"} gives index 0, then 2, then DECODE_DONE.
                // That leaves timeS = 1.5 and mask 0x1 or 0x4 = 0x5.
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> {
                        timeS = input.decodeFloatElement(descriptor, 0)
                        bitMask = bitMask or 0x1
                    }
                    1 -> {
                        ignoreAdGuard = input.decodeNullableSerializableElement(descriptor, 1, BooleanSerializer, ignoreAdGuard)
                        bitMask = bitMask or 0x2
                    }
                    2 -> {
                        condition = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, condition)
                        bitMask = bitMask or 0x4
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)
        // The arguments after the mask follow the descriptor order, and the trailing null fills
        // the constructor's final parameter.
        return JsonWaitParams(bitMask, timeS, ignoreAdGuard, condition, null)
    }

    override fun serialize(encoder: Encoder, value: JsonWaitParams) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        JsonWaitParams.`write$Self$omniintelligence_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

}
