package Fa

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Names the sign-in reward that a get, delete, enable or disable call acts on.
 */
class IdRequest(
  @JvmField
  val id: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<IdRequest, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is IdRequest) return false
    if (unknownFields != other.unknownFields) return false
    return id == other.id
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String = "IdRequest{id=$id}"

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<IdRequest> = object : ProtoAdapter<IdRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      IdRequest::class,
      "type.googleapis.com/com.obvinor.app.api.activity.manage.sign.IdRequest",
      Syntax.PROTO_3,
      null,
      "app-go-api/activity/manage/sign.proto"
    ) {
      override fun encodedSize(value: IdRequest): Int {
        var size = value.unknownFields.size
        // Zero is the proto3 default and is not written, as in encode.
        if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: IdRequest) {
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: IdRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): IdRequest {
        val token = reader.beginMessage()
        var id = 0L
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            1 -> id = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return IdRequest(id = id, unknownFields = reader.endMessageAndGetUnknownFields(token))
      }

      override fun redact(value: IdRequest): IdRequest = IdRequest(id = value.id, unknownFields = ByteString.EMPTY)
    }
  }
}
