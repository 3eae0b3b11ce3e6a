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
class CityWeatherRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CityWeatherRequest, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CityWeatherRequest) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "CityWeatherRequest{}"

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CityWeatherRequest> = object : ProtoAdapter<CityWeatherRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      CityWeatherRequest::class,
      "type.googleapis.com/com.obvinor.app.api.lanrilia.weather.CityWeatherRequest",
      Syntax.PROTO_3,
      null,
      "app-go-api/lanrilia/weather.proto"
    ) {
      override fun encodedSize(value: CityWeatherRequest): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: CityWeatherRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CityWeatherRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CityWeatherRequest {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        return CityWeatherRequest(unknownFields = reader.endMessageAndGetUnknownFields(token))
      }

      override fun redact(value: CityWeatherRequest): CityWeatherRequest = CityWeatherRequest(unknownFields = ByteString.EMPTY)
    }
  }
}
