/*
 * Converts EnergySourceRecordIdRequest to and from protobuf bytes, with id as int64 field 1.
 * decode rebuilds a message from a reader, and the two encode methods write the same bytes forward
 * or from the back. encodedSize must agree byte for byte with what they write.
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
 * Wire adapter for [EnergySourceRecordIdRequest].
 */
class EnergySourceRecordIdRequestAdapter(
  encoding: FieldEncoding,
  type: KClass<*>?,
  typeUrl: String,
  syntax: Syntax,
  identity: EnergySourceRecordIdRequest?,
  sourceFile: String,
) : ProtoAdapter<EnergySourceRecordIdRequest>(encoding, type, typeUrl, syntax, identity, sourceFile) {
  override fun decode(reader: ProtoReader): EnergySourceRecordIdRequest {
    val token = reader.beginMessage()
    var id = 0L
    var nextTag: Int
    while (true) {
      nextTag = reader.nextTag()
      if (nextTag == -1) break
      when (nextTag) {
        // If tag 1 repeats, each read overwrites id, so the last value wins. Other tags are
        // buffered by the reader and come back from endMessageAndGetUnknownFields.
        1 -> id = ProtoAdapter.INT64.decode(reader)
        else -> reader.readUnknownField(nextTag)
      }
    }

    return EnergySourceRecordIdRequest(
      id = id,
      unknownFields = reader.endMessageAndGetUnknownFields(token),
    )
  }

  override fun encode(writer: ProtoWriter, value: EnergySourceRecordIdRequest) {
    val id = value.id
    // Under the proto3 default rule an id of 0 is not written, and decode turns an absent field
    // back into 0, so 0 and missing cannot be told apart.
    if (id != 0L) {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, id)
    }
    writer.writeBytes(value.unknownFields)
  }

  override fun encodedSize(value: EnergySourceRecordIdRequest): Int {
    val id = value.id
    var size = value.unknownFields.size
    // For example, id 5 adds 2 bytes: one tag byte and one varint byte. A negative id sign-extends
    // to a 10-byte varint, giving 11.
    if (id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, id)
    return size
  }

  /**
   * Copies id and discards the unknown bytes.
   */
  override fun redact(value: EnergySourceRecordIdRequest): EnergySourceRecordIdRequest = EnergySourceRecordIdRequest(
    id = value.id,
    unknownFields = ByteString.EMPTY
  )

  /**
   * ReverseProtoWriter fills its buffer from the end, so the unknown bytes are written first here
   * in order to land last, matching the forward encoder.
   */
  override fun encode(writer: ReverseProtoWriter, value: EnergySourceRecordIdRequest) {
    writer.writeBytes(value.unknownFields)
    val id = value.id
    if (id != 0L) {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, id)
    }
  }
}
