package Ra

import com.obvinor.app.api.OpaqueAdapter
import com.obvinor.app.api.OpaqueMessage
import okio.ByteString

/** Message of the Weather service; the app reads none of its fields. */
class AMapApiKeyRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : OpaqueMessage<AMapApiKeyRequest>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: OpaqueAdapter<AMapApiKeyRequest> = OpaqueAdapter(
      AMapApiKeyRequest::class,
      "type.googleapis.com/com.obvinor.app.api.lanrilia.weather.AMapApiKeyRequest",
      "app-go-api/lanrilia/weather.proto",
      ::AMapApiKeyRequest
    )
  }
}
