package Ra

import com.obvinor.app.api.OpaqueAdapter
import com.obvinor.app.api.OpaqueMessage
import okio.ByteString

/** Message of the Weather service; the app reads none of its fields. */
class City3DayWeatherResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : OpaqueMessage<City3DayWeatherResponse>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: OpaqueAdapter<City3DayWeatherResponse> = OpaqueAdapter(
      City3DayWeatherResponse::class,
      "type.googleapis.com/com.obvinor.app.api.lanrilia.weather.City3DayWeatherResponse",
      "app-go-api/lanrilia/weather.proto",
      ::City3DayWeatherResponse
    )
  }
}
