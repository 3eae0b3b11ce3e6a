/*
 * Reads and writes JsonFinishedParams as five elements: content, enable_summary, summary_prompt,
 * ignoreAdGuard and condition, and these key strings are the names formats see. Decoding keeps one
 * local per element and fills them in order or by reported index, tracking presence in a bit mask.
 * After closing the structure it passes the mask and values to the JsonFinishedParams constructor.
 * Encoding wraps JsonFinishedParams' write$Self$omniintelligence_release function in
 * beginStructure and endStructure calls. JsonFinishedActionSerializer uses this object for its
 * params element.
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

/** JsonFinishedParams 序列化器 (finished) */
object JsonFinishedParamsSerializer : GeneratedSerializer<JsonFinishedParams> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("cn.com.cyvera.omniintelligence.utg.JsonFinishedParams", this, 5).also {
        it.addElement("content", isOptional = false)
        it.addElement("enable_summary", isOptional = true)
        it.addElement("summary_prompt", isOptional = true)
        it.addElement("ignoreAdGuard", isOptional = true)
        it.addElement("condition", isOptional = true)
    }

    /**
     * Position 1, enable_summary, is a plain Boolean read through decodeBooleanElement. The other
     * four positions accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        BooleanSerializer,
        StringSerializer.nullable,
        BooleanSerializer.nullable,
        StringSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): JsonFinishedParams {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var content: String? = null
        // Starts as false, and it is still false when enable_summary is absent, with bit 0x2 left
        // clear in the mask.
        var enableSummary = false
        var summaryPrompt: String? = null
        var ignoreAdGuard: Boolean? = null
        var condition: String? = null
        var bitMask = 0

        // Sequential mode reads all five elements in order and sets 0x1F, the five low bits.
        if (input.decodeSequentially()) {
            content = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, content)
            enableSummary = input.decodeBooleanElement(descriptor, 1)
            summaryPrompt = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, summaryPrompt)
            ignoreAdGuard = input.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer, ignoreAdGuard)
            condition = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, condition)
            bitMask = 0x1F
        } else {
            var done = false
            while (!done) {
                // Each branch ORs in its element's bit, with index 4 mapping to 0x10, so input
                // holding only content and condition yields 0x11. A repeated key is decoded again,
                // and the later value replaces the earlier one.
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> {
                        content = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, content)
                        bitMask = bitMask or 0x1
                    }
                    1 -> {
                        enableSummary = input.decodeBooleanElement(descriptor, 1)
                        bitMask = bitMask or 0x2
                    }
                    2 -> {
                        summaryPrompt = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, summaryPrompt)
                        bitMask = bitMask or 0x4
                    }
                    3 -> {
                        ignoreAdGuard = input.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer, ignoreAdGuard)
                        bitMask = bitMask or 0x8
                    }
                    4 -> {
                        condition = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, condition)
                        bitMask = bitMask or 0x10
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }

        // Runs on both paths after every element has been read. The mask records which keys
        // appeared: a key sent as explicit null still sets its bit, while an absent key leaves it
        // clear.
        input.endStructure(descriptor)
        return JsonFinishedParams(bitMask, content, enableSummary, summaryPrompt, ignoreAdGuard, condition, null)
    }

    override fun serialize(encoder: Encoder, value: JsonFinishedParams) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        JsonFinishedParams.`write$Self$omniintelligence_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

}
