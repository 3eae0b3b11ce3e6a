/*
 * Translates EnergySourceRequest to and from protobuf bytes, with modelId as int64 field 1 and
 * position as int32 field 2. decode reads tags until the reader reports the end. The forward and
 * reverse encoders produce the same bytes in field order, and encodedSize predicts that byte
 * count.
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
 * Wire adapter for [EnergySourceRequest].
 */
class EnergySourceRequestAdapter(
  encoding: FieldEncoding,
  type: KClass<*>?,
  typeUrl: String,
  syntax: Syntax,
  identity: EnergySourceRequest?,
  sourceFile: String,
) : ProtoAdapter<EnergySourceRequest>(encoding, type, typeUrl, syntax, identity, sourceFile) {
  override fun decode(reader: ProtoReader): EnergySourceRequest {
    val token = reader.beginMessage()
    var modelId = 0L
    var position = 0
    var nextTag: Int
    while (true) {
      nextTag = reader.nextTag()
      if (nextTag == -1) break
      // Tags may arrive in any order or repeat, and the last value for a tag wins. Unrecognised
      // tags are saved as unknown fields.
      when (nextTag) {
        1 -> modelId = ProtoAdapter.INT64.decode(reader)
        2 -> position = ProtoAdapter.INT32.decode(reader)
        else -> reader.readUnknownField(nextTag)
      }
    }

    return EnergySourceRequest(
      position = position,
      unknownFields = reader.endMessageAndGetUnknownFields(token),
      modelId = modelId,
    )
  }

  override fun encode(writer: ProtoWriter, value: EnergySourceRequest) {
    val modelId = value.modelId
    if (modelId != 0L) {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, modelId)
    }
    val position = value.position
    // Zero values are skipped, so a request with modelId 0, position 0 and no unknown bytes
    // encodes to an empty payload.
    if (position != 0) {
      ProtoAdapter.INT32.encodeWithTag(writer, 2, position)
    }
    writer.writeBytes(value.unknownFields)
  }

  override fun encodedSize(value: EnergySourceRequest): Int {
    val modelId = value.modelId
    var size = value.unknownFields.size
    if (modelId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, modelId)

    // For example, modelId 300 costs 3 bytes (a tag byte plus a two-byte varint) and position 1
    // costs 2, for a total of 5.
    if (value.position != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.position)
    return size
  }

  /**
   * Keeps both fields and discards unknownFields.
   */
  override fun redact(value: EnergySourceRequest): EnergySourceRequest = EnergySourceRequest(
    position = value.position,
    unknownFields = ByteString.EMPTY,
    modelId = value.modelId
  )

  /**
   * Fields are written in reverse order after the unknown bytes because this writer prepends. The
   * finished bytes read field 1, then field 2, then the unknown bytes.
   */
  override fun encode(writer: ReverseProtoWriter, value: EnergySourceRequest) {
    writer.writeBytes(value.unknownFields)
    val position = value.position
    if (position != 0) {
      ProtoAdapter.INT32.encodeWithTag(writer, 2, position)
    }
    val modelId = value.modelId
    if (modelId != 0L) {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, modelId)
    }
  }
}
