package Ra

import com.obvinor.app.api.OpaqueAdapter
import com.obvinor.app.api.OpaqueMessage
import okio.ByteString

/** Message of the Weather service; the app reads none of its fields. */
class AMapApiKeyResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : OpaqueMessage<AMapApiKeyResponse>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: OpaqueAdapter<AMapApiKeyResponse> = OpaqueAdapter(
      AMapApiKeyResponse::class,
      "type.googleapis.com/com.obvinor.app.api.lanrilia.weather.AMapApiKeyResponse",
      "app-go-api/lanrilia/weather.proto",
      ::AMapApiKeyResponse
    )
  }
}
