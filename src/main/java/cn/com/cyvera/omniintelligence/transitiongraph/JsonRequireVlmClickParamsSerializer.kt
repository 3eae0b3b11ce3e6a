/*
 * Serializes JsonRequireVlmClickParams, whose six elements are a prompt string, an optional model,
 * three optional Boolean flags and an optional condition. deserialize opens a structure and fills
 * one local per element, either in declaration order or by the index the decoder reports. It marks
 * each element seen in a bit mask, closes the structure, and builds the object from the mask and
 * the values. serialize brackets JsonRequireVlmClickParams' write$Self$omniintelligence_release
 * function with beginStructure and endStructure on the same descriptor.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/** JsonRequireVlmClickParams 序列化器 (click) */
object JsonRequireVlmClickParamsSerializer : GeneratedSerializer<JsonRequireVlmClickParams> {
    /**
     * Formats that record type names use this string rather than the Kotlin class name, so
     * changing it changes the encoded data.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("cn.com.cyvera.omniintelligence.utg.JsonRequireVlmClickParams", this, 6).also {
        it.addElement("prompt", isOptional = false)
        it.addElement("model", isOptional = true)
        it.addElement("needCoordTrans", isOptional = true)
        it.addElement("ignoreAdGuard", isOptional = true)
        it.addElement("useAdGuardPrompt", isOptional = true)
        it.addElement("condition", isOptional = true)
    }

    /**
     * prompt at index 0 is the only non-nullable element, which matches the decodeStringElement
     * calls below. The five others decode null to null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        StringSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): JsonRequireVlmClickParams {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        // Stays null if prompt never appears, and bit 0x1 is then clear in the mask passed on.
        var prompt: String? = null
        var model: String? = null
        var needCoordTrans: Boolean? = null
        var ignoreAdGuard: Boolean? = null
        var useAdGuardPrompt: Boolean? = null
        var condition: String? = null
        var bitMask = 0

        // Sequential decoders deliver all six elements in order, so the mask becomes 0x3F.
        if (input.decodeSequentially()) {
            prompt = input.decodeStringElement(descriptor, 0)
            model = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, model)
            needCoordTrans = input.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer, needCoordTrans)
            ignoreAdGuard = input.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer, ignoreAdGuard)
            useAdGuardPrompt = input.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer, useAdGuardPrompt)
            condition = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, condition)
            bitMask = 0x3F
        } else {
            var done = false
            while (!done) {
                // Indices 0 to 5 map to bits 0x1 to 0x20. For example, prompt, needCoordTrans and
                // condition give 0x1 or 0x4 or 0x20 = 0x25. Any other index apart from DECODE_DONE
                // throws UnknownFieldException.
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> {
                        prompt = input.decodeStringElement(descriptor, 0)
                        bitMask = bitMask or 0x1
                    }
                    1 -> {
                        model = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, model)
                        bitMask = bitMask or 0x2
                    }
                    2 -> {
                        // The three flags are Boolean?, so an absent flag and an explicit null
                        // both leave null. Only bits 0x4, 0x8 and 0x10 tell those two cases apart.
                        needCoordTrans = input.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer, needCoordTrans)
                        bitMask = bitMask or 0x4
                    }
                    3 -> {
                        ignoreAdGuard = input.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer, ignoreAdGuard)
                        bitMask = bitMask or 0x8
                    }
                    4 -> {
                        useAdGuardPrompt = input.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer, useAdGuardPrompt)
                        bitMask = bitMask or 0x10
                    }
                    5 -> {
                        condition = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, condition)
                        bitMask = bitMask or 0x20
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }

        // Called once on both paths, after the last element has been read.
        input.endStructure(descriptor)
        return JsonRequireVlmClickParams(bitMask, prompt, model, needCoordTrans, ignoreAdGuard, useAdGuardPrompt, condition, null)
    }

    override fun serialize(encoder: Encoder, value: JsonRequireVlmClickParams) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        JsonRequireVlmClickParams.`write$Self$omniintelligence_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

}
