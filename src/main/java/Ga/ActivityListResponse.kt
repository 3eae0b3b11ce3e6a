package Ga

import com.obvinor.app.api.OpaqueAdapter
import com.obvinor.app.api.OpaqueMessage
import okio.ByteString

/** Message of the Activity service; the app reads none of its fields. */
class ActivityListResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : OpaqueMessage<ActivityListResponse>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: OpaqueAdapter<ActivityListResponse> = OpaqueAdapter(
      ActivityListResponse::class,
      "type.googleapis.com/com.obvinor.app.api.activity.view.ActivityListResponse",
      "app-go-api/activity/view.proto",
      ::ActivityListResponse
    )
  }
}
