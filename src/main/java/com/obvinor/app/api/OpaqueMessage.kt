package com.obvinor.app.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * A backend message whose fields the app does not read: every field is kept as unknown bytes and
 * written back unchanged.
 */
abstract class OpaqueMessage<M : OpaqueMessage<M>>(
  adapter: ProtoAdapter<M>,
  unknownFields: ByteString,
) : Message<M, Nothing>(adapter, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other == null || other.javaClass != javaClass) return false
    return unknownFields == (other as OpaqueMessage<*>).unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = javaClass.simpleName + "{}"
}

/** Adapter of an [OpaqueMessage]: [create] builds the message from its bytes. */
class OpaqueAdapter<M : OpaqueMessage<M>>(
  type: KClass<M>,
  typeUrl: String,
  sourceFile: String,
  private val create: (ByteString) -> M,
) : ProtoAdapter<M>(FieldEncoding.LENGTH_DELIMITED, type, typeUrl, Syntax.PROTO_3, null, sourceFile) {
  override fun encodedSize(value: M): Int = value.unknownFields.size

  override fun encode(writer: ProtoWriter, value: M) {
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, value: M) {
    writer.writeBytes(value.unknownFields)
  }

  override fun decode(reader: ProtoReader): M {
    val token = reader.beginMessage()
    while (true) {
      val tag = reader.nextTag()
      if (tag == -1) break
      reader.readUnknownField(tag)
    }
    return create(reader.endMessageAndGetUnknownFields(token))
  }

  override fun redact(value: M): M = create(ByteString.EMPTY)
}
