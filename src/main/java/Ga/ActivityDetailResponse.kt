package Ga

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Message of the Activity service. The app reads none of its fields, so every field is kept as
 * unknown bytes and written back unchanged.
 */
class ActivityDetailResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActivityDetailResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ActivityDetailResponse) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ActivityDetailResponse{}"

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ActivityDetailResponse> = object : ProtoAdapter<ActivityDetailResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ActivityDetailResponse::class,
      "type.googleapis.com/com.obvinor.app.api.activity.view.ActivityDetailResponse",
      Syntax.PROTO_3,
      null,
      "app-go-api/activity/view.proto"
    ) {
      override fun encodedSize(value: ActivityDetailResponse): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: ActivityDetailResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ActivityDetailResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ActivityDetailResponse {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        return ActivityDetailResponse(unknownFields = reader.endMessageAndGetUnknownFields(token))
      }

      override fun redact(value: ActivityDetailResponse): ActivityDetailResponse = ActivityDetailResponse(unknownFields = ByteString.EMPTY)
    }
  }
}
