package Ra

import com.obvinor.app.api.OpaqueAdapter
import com.obvinor.app.api.OpaqueMessage
import okio.ByteString

/** Message of the Weather service; the app reads none of its fields. */
class CityWeatherRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : OpaqueMessage<CityWeatherRequest>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: OpaqueAdapter<CityWeatherRequest> = OpaqueAdapter(
      CityWeatherRequest::class,
      "type.googleapis.com/com.obvinor.app.api.lanrilia.weather.CityWeatherRequest",
      "app-go-api/lanrilia/weather.proto",
      ::CityWeatherRequest
    )
  }
}
