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
class City3DayWeatherResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<City3DayWeatherResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is City3DayWeatherResponse) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "City3DayWeatherResponse{}"

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<City3DayWeatherResponse> = object : ProtoAdapter<City3DayWeatherResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      City3DayWeatherResponse::class,
      "type.googleapis.com/com.obvinor.app.api.lanrilia.weather.City3DayWeatherResponse",
      Syntax.PROTO_3,
      null,
      "app-go-api/lanrilia/weather.proto"
    ) {
      override fun encodedSize(value: City3DayWeatherResponse): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: City3DayWeatherResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: City3DayWeatherResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): City3DayWeatherResponse {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        return City3DayWeatherResponse(unknownFields = reader.endMessageAndGetUnknownFields(token))
      }

      override fun redact(value: City3DayWeatherResponse): City3DayWeatherResponse = City3DayWeatherResponse(unknownFields = ByteString.EMPTY)
    }
  }
}
