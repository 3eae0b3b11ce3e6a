package Ga

import com.obvinor.app.api.OpaqueAdapter
import com.obvinor.app.api.OpaqueMessage
import okio.ByteString

/** Message of the Activity service; the app reads none of its fields. */
class ActivityDetailResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : OpaqueMessage<ActivityDetailResponse>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: OpaqueAdapter<ActivityDetailResponse> = OpaqueAdapter(
      ActivityDetailResponse::class,
      "type.googleapis.com/com.obvinor.app.api.activity.view.ActivityDetailResponse",
      "app-go-api/activity/view.proto",
      ::ActivityDetailResponse
    )
  }
}
