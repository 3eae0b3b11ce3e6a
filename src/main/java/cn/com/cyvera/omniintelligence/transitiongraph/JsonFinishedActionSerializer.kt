/*
 * Converts JsonFinishedAction to and from any kotlinx.serialization format, using the serial name
 * "finished" and four elements: params, xmlnode, description and anchorBasis. Decoding opens a
 * structure and reads the elements either in fixed order or by the index the decoder reports. It
 * records each element it sees as one bit in a mask, then passes the values and the mask to the
 * JsonFinishedAction constructor. Encoding opens the same structure and hands the element writes
 * to JsonFinishedAction's write$Self$omniintelligence_release function. The descriptor's element
 * order and the index used in each branch must therefore stay aligned.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/** JsonFinishedAction 序列化器 (finished) */
object JsonFinishedActionSerializer : GeneratedSerializer<JsonFinishedAction> {
    /**
     * Element indices follow the addElement order, 0 to 3, and params is the only element marked
     * required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("finished", this, 4).also {
        it.addElement("params", isOptional = false)
        it.addElement("xmlnode", isOptional = true)
        it.addElement("description", isOptional = true)
        it.addElement("anchorBasis", isOptional = true)
    }

    /**
     * Entries line up by position with the descriptor indices. So params at index 0 uses the
     * nested params serializer, and the three string elements accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        JsonFinishedParamsSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): JsonFinishedAction {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var params: JsonFinishedParams? = null
        var xmlnode: String? = null
        var description: String? = null
        var anchorBasis: String? = null
        var bitMask = 0

        // When the decoder reports sequential mode, all four elements arrive in declaration order.
        // Each is read once, and the mask becomes 0xF, one bit per element.
        if (input.decodeSequentially()) {
            params = input.decodeSerializableElement(descriptor, 0, JsonFinishedParamsSerializer, params)
            xmlnode = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, xmlnode)
            description = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, description)
            anchorBasis = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, anchorBasis)
            bitMask = 0xF
        } else {
            var done = false
            while (!done) {
                // Keyed formats such as JSON report elements in input order. For
                // {"params":{...},"description":"x"} the loop sees index 0, then 2, then
                // DECODE_DONE, and ends with mask 0x1 or 0x4 = 0x5.
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> {
                        params = input.decodeSerializableElement(descriptor, 0, JsonFinishedParamsSerializer, params)
                        bitMask = bitMask or 0x1
                    }
                    1 -> {
                        xmlnode = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, xmlnode)
                        bitMask = bitMask or 0x2
                    }
                    2 -> {
                        description = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, description)
                        bitMask = bitMask or 0x4
                    }
                    3 -> {
                        anchorBasis = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, anchorBasis)
                        bitMask = bitMask or 0x8
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)
        return JsonFinishedAction(bitMask, params, xmlnode, description, anchorBasis, null)
    }

    override fun serialize(encoder: Encoder, value: JsonFinishedAction) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        JsonFinishedAction.`write$Self$omniintelligence_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

}
