package Ra

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Message of the Weather service. The app reads none of its fields, so every field is kept as
 * unknown bytes and written back unchanged.
 */
class AMapApiKeyResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AMapApiKeyResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AMapApiKeyResponse) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "AMapApiKeyResponse{}"

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AMapApiKeyResponse> = object : ProtoAdapter<AMapApiKeyResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      AMapApiKeyResponse::class,
      "type.googleapis.com/com.obvinor.app.api.lanrilia.weather.AMapApiKeyResponse",
      Syntax.PROTO_3,
      null,
      "app-go-api/lanrilia/weather.proto"
    ) {
      override fun encodedSize(value: AMapApiKeyResponse): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: AMapApiKeyResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: AMapApiKeyResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): AMapApiKeyResponse {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        return AMapApiKeyResponse(unknownFields = reader.endMessageAndGetUnknownFields(token))
      }

      override fun redact(value: AMapApiKeyResponse): AMapApiKeyResponse = AMapApiKeyResponse(unknownFields = ByteString.EMPTY)
    }
  }
}
