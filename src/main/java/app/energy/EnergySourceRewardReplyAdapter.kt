/*
 * Serializes EnergySourceRewardReply to protobuf bytes and back. It uses field 1 for the int64 id,
 * fields 2 to 4 for code, name and cover, field 5 for the int32 num and field 6 for desc. decode
 * collects values in a loop and builds the message only once the reader reports the end. Both
 * encoders skip default values and emit the same bytes, and encodedSize must count exactly those
 * bytes.
 */
package app.energy

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.reflect.KClass

/**
 * Wire adapter for [EnergySourceRewardReply].
 */
class EnergySourceRewardReplyAdapter(
  encoding: FieldEncoding,
  type: KClass<*>?,
  typeUrl: String,
  syntax: Syntax,
  identity: EnergySourceRewardReply?,
  sourceFile: String,
) : ProtoAdapter<EnergySourceRewardReply>(encoding, type, typeUrl, syntax, identity, sourceFile) {
  override fun decode(reader: ProtoReader): EnergySourceRewardReply {
    val token = reader.beginMessage()
    // These are the values kept when a field is absent: 0 for numbers and the empty string for
    // text.
    var code = ""
    var id = 0L
    var name = ""
    var cover = ""
    var num = 0
    var desc = ""
    var nextTag: Int
    while (true) {
      nextTag = reader.nextTag()
      if (nextTag == -1) break
      // Any field order is accepted, and repeated tags overwrite earlier values. Unknown tags are
      // buffered by the reader and attached as unknownFields.
      when (nextTag) {
        1 -> id = ProtoAdapter.INT64.decode(reader)
        2 -> code = ProtoAdapter.STRING.decode(reader)
        3 -> name = ProtoAdapter.STRING.decode(reader)
        4 -> cover = ProtoAdapter.STRING.decode(reader)
        5 -> num = ProtoAdapter.INT32.decode(reader)
        6 -> desc = ProtoAdapter.STRING.decode(reader)
        else -> reader.readUnknownField(nextTag)
      }
    }

    return EnergySourceRewardReply(
      num = num,
      id = id,
      code = code,
      name = name,
      cover = cover,
      desc = desc,
      unknownFields = reader.endMessageAndGetUnknownFields(token),
    )
  }

  override fun encode(writer: ProtoWriter, value: EnergySourceRewardReply) {
    val id = value.id
    if (id != 0L) {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, id)
    }
    val code = value.code
    // Empty strings are not written, matching the proto3 defaults, and decode restores them as
    // empty.
    if (code != "") {
      ProtoAdapter.STRING.encodeWithTag(writer, 2, code)
    }
    val name = value.name
    if (name != "") {
      ProtoAdapter.STRING.encodeWithTag(writer, 3, name)
    }
    val cover = value.cover
    if (cover != "") {
      ProtoAdapter.STRING.encodeWithTag(writer, 4, cover)
    }
    val num = value.num
    if (num != 0) {
      ProtoAdapter.INT32.encodeWithTag(writer, 5, num)
    }
    val desc = value.desc
    if (desc != "") {
      ProtoAdapter.STRING.encodeWithTag(writer, 6, desc)
    }
    writer.writeBytes(value.unknownFields)
  }

  override fun encodedSize(value: EnergySourceRewardReply): Int {
    val id = value.id
    val code = value.code
    val name = value.name
    val cover = value.cover
    val desc = value.desc
    var size = value.unknownFields.size
    if (id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, id)

    // For example, code "AB" adds 4 bytes: one tag byte, one length byte and two UTF-8 bytes.
    if (code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, code)

    if (name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, name)

    if (cover != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, cover)

    // A negative num still costs 11 bytes here, because int32 values are sign-extended to a
    // 10-byte varint.
    if (value.num != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.num)
    if (desc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, desc)
    return size
  }

  /**
   * Keeps all six fields unchanged and drops only unknownFields.
   */
  override fun redact(value: EnergySourceRewardReply): EnergySourceRewardReply = EnergySourceRewardReply(
    num = value.num,
    id = value.id,
    code = value.code,
    name = value.name,
    cover = value.cover,
    desc = value.desc,
    unknownFields = ByteString.EMPTY
  )

  override fun encode(writer: ReverseProtoWriter, value: EnergySourceRewardReply) {
    val code = value.code
    val name = value.name
    val cover = value.cover
    // The unknown bytes go in first because this writer fills from the end, so they finish up
    // after all declared fields.
    writer.writeBytes(value.unknownFields)
    val desc = value.desc
    if (desc != "") {
      ProtoAdapter.STRING.encodeWithTag(writer, 6, desc)
    }
    val num = value.num
    if (num != 0) {
      ProtoAdapter.INT32.encodeWithTag(writer, 5, num)
    }
    if (cover != "") {
      ProtoAdapter.STRING.encodeWithTag(writer, 4, cover)
    }
    if (name != "") {
      ProtoAdapter.STRING.encodeWithTag(writer, 3, name)
    }
    if (code != "") {
      ProtoAdapter.STRING.encodeWithTag(writer, 2, code)
    }
    // Field 1 is written last here, so it appears first in the finished bytes, as in the forward
    // encoder.
    val id = value.id
    if (id != 0L) {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, id)
    }
  }
}
