package Ra

import com.obvinor.app.api.OpaqueAdapter
import com.obvinor.app.api.OpaqueMessage
import okio.ByteString

/** Message of the Weather service; the app reads none of its fields. */
class CityWeatherResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : OpaqueMessage<CityWeatherResponse>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: OpaqueAdapter<CityWeatherResponse> = OpaqueAdapter(
      CityWeatherResponse::class,
      "type.googleapis.com/com.obvinor.app.api.lanrilia.weather.CityWeatherResponse",
      "app-go-api/lanrilia/weather.proto",
      ::CityWeatherResponse
    )
  }
}
