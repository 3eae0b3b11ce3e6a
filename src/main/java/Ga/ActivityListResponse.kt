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
class ActivityListResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActivityListResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ActivityListResponse) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ActivityListResponse{}"

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ActivityListResponse> = object : ProtoAdapter<ActivityListResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ActivityListResponse::class,
      "type.googleapis.com/com.obvinor.app.api.activity.view.ActivityListResponse",
      Syntax.PROTO_3,
      null,
      "app-go-api/activity/view.proto"
    ) {
      override fun encodedSize(value: ActivityListResponse): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: ActivityListResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ActivityListResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ActivityListResponse {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        return ActivityListResponse(unknownFields = reader.endMessageAndGetUnknownFields(token))
      }

      override fun redact(value: ActivityListResponse): ActivityListResponse = ActivityListResponse(unknownFields = ByteString.EMPTY)
    }
  }
}
