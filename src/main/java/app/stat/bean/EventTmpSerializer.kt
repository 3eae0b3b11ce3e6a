/*
 * Converts EventTmp values to and from a kotlinx.serialization format using twelve described
 * elements: the first, app_id, is required and the rest are optional. The descriptor fixes each
 * element's name and index, and childSerializers gives each index its value serializer in the same
 * order. deserialize reads elements by those indices and records each element it has seen as a bit
 * in an Int mask, then builds EventTmp through its mask-taking constructor. serialize opens a
 * structure with the same descriptor and leaves writing the fields to EventTmp.write$Self.
 */
package app.stat.bean

import cn.com.cyvera.baselib.stat.bean.EventTmp
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Implementing GeneratedSerializer lets a format ask for childSerializers. As an object, one
 * shared instance serves every encode and decode, and it keeps no per-call state.
 */
internal object EventTmpSerializer : GeneratedSerializer<EventTmp> {
    /**
     * Element indices follow addElement order, 0 through 11, and the count passed here must equal
     * the number of addElement calls. The serial name is the one formats see for EventTmp.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("cn.com.cyvera.baselib.stat.bean.EventTmp", this, 12).apply {
            // The false flag makes app_id required; the true flags below mark elements that a
            // format may omit.
            addElement("app_id", false)
            addElement("user_id", true)
            addElement("device_id", true)
            addElement("life_id", true)
            addElement("app_version_code", true)
            addElement("app_version_name", true)
            addElement("channel", true)
            addElement("network_type", true)
            addElement("env", true)
            addElement("os_name", true)
            addElement("os_version", true)
            addElement("session_id", true)
        }

    /**
     * Positions must match the descriptor indices: index 0 is a non-null String, index 4 is a
     * nullable Int, and every other index is a nullable String.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        IntSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable
    )

    /**
     * Reads either sequentially or by index, depending on the decoder, and both paths end in the
     * same EventTmp constructor call.
     */
    override fun deserialize(decoder: Decoder): EventTmp {
        return decoder.decodeStructure(descriptor) {
            var index: Int
            // Bit i of mask is set once element i has been read; for example, app_version_code at
            // index 4 sets 16 (1 shl 4).
            var mask = 0
            // Locals start as null, so any element absent from the input reaches the constructor
            // as null with its bit clear.
            var app_id1: String? = null
            var user_id1: String? = null
            var device_id1: String? = null
            var life_id1: String? = null
            var app_version_code1: Int? = null
            var app_version_name1: String? = null
            var channel1: String? = null
            var network_type1: String? = null
            var env1: String? = null
            var os_name1: String? = null
            var os_version1: String? = null
            var session_id1: String? = null
            // When the format supports sequential decoding, indices are read in a fixed run from 0
            // to 11 instead of being asked for one at a time.
            if (decodeSequentially()) {
                // all elements arrive in declaration order
                app_id1 = decodeStringElement(descriptor, 0)
                user_id1 = decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
                device_id1 = decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
                life_id1 = decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                app_version_code1 = decodeNullableSerializableElement(descriptor, 4, IntSerializer, null)
                app_version_name1 = decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
                channel1 = decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
                network_type1 = decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
                env1 = decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
                os_name1 = decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
                os_version1 = decodeNullableSerializableElement(descriptor, 10, StringSerializer, null)
                session_id1 = decodeNullableSerializableElement(descriptor, 11, StringSerializer, null)
                // 4095 is 2^12 − 1, all twelve bits set, since every element was read.
                mask = 4095
            } else {
                // Elements may arrive in any order and as any subset; the loop runs until the
                // decoder reports DECODE_DONE.
                loop@ while (true) {
                    // index is kept so that an index outside 0..11 can be reported in the
                    // UnknownFieldException thrown by the else branch.
                    when (decodeElementIndex(descriptor).also { index = it }) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            app_id1 = decodeStringElement(descriptor, 0); mask = mask or 1
                        }

                        1 -> {
                            // Passing the current value as previousValue lets a format that
                            // repeats a key decode over what was read before; OR-ing the same bit
                            // again leaves mask unchanged.
                            user_id1 = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer = StringSerializer,
                                previousValue = user_id1
                            ); mask = mask or 2
                        }

                        2 -> {
                            device_id1 = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 2,
                                deserializer = StringSerializer,
                                previousValue = device_id1
                            ); mask = mask or 4
                        }

                        3 -> {
                            life_id1 = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 3,
                                deserializer = StringSerializer,
                                previousValue = life_id1
                            ); mask = mask or 8
                        }

                        4 -> {
                            // Index 4 is the only Int element, so it uses IntSerializer while the
                            // other optional elements use StringSerializer.
                            app_version_code1 =
                                decodeNullableSerializableElement(descriptor, 4, IntSerializer, app_version_code1); mask =
                                mask or 16
                        }

                        5 -> {
                            app_version_name1 = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 5,
                                deserializer = StringSerializer,
                                previousValue = app_version_name1
                            ); mask = mask or 32
                        }

                        6 -> {
                            channel1 = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 6,
                                deserializer = StringSerializer,
                                previousValue = channel1
                            ); mask = mask or 64
                        }

                        7 -> {
                            network_type1 = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 7,
                                deserializer = StringSerializer,
                                previousValue = network_type1
                            ); mask = mask or 128
                        }

                        8 -> {
                            env1 = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 8,
                                deserializer = StringSerializer,
                                previousValue = env1
                            ); mask = mask or 256
                        }

                        9 -> {
                            os_name1 = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 9,
                                deserializer = StringSerializer,
                                previousValue = os_name1
                            ); mask = mask or 512
                        }

                        10 -> {
                            os_version1 = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 10,
                                deserializer = StringSerializer,
                                previousValue = os_version1
                            ); mask = mask or 1024
                        }

                        11 -> {
                            session_id1 = decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 11,
                                deserializer = StringSerializer,
                                previousValue = session_id1
                            ); mask = mask or 2048
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Example: input holding only app_id and session_id gives mask 1 or 2048 = 2049, which
            // the constructor receives as seen1 to tell which elements were present.
            // serializationConstructorMarker is always null here.
            EventTmp(
                seen1 = mask,
                app_id = app_id1,
                user_id = user_id1,
                device_id = device_id1,
                life_id = life_id1,
                app_version_code = app_version_code1,
                app_version_name = app_version_name1,
                channel = channel1,
                network_type = network_type1,
                env = env1,
                os_name = os_name1,
                os_version = os_version1,
                session_id = session_id1,
                serializationConstructorMarker = null,
            )
        }
    }

    /**
     * encodeStructure begins a structure for descriptor, runs the block, then ends it. The field
     * writes themselves are left to EventTmp.write$Self, which receives the same descriptor.
     */
    override fun serialize(encoder: Encoder, value: EventTmp) {
        encoder.encodeStructure(descriptor) {
            EventTmp.`write$Self`(value, this, descriptor)
        }
    }
}
