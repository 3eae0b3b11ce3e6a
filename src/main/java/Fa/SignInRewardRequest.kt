package Fa

import com.obvinor.app.api.OpaqueAdapter
import com.obvinor.app.api.OpaqueMessage
import okio.ByteString

/** Message of the SignInReward service; the app reads none of its fields. */
class SignInRewardRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : OpaqueMessage<SignInRewardRequest>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: OpaqueAdapter<SignInRewardRequest> = OpaqueAdapter(
      SignInRewardRequest::class,
      "type.googleapis.com/com.obvinor.app.api.activity.manage.sign.SignInRewardRequest",
      "app-go-api/activity/manage/sign.proto",
      ::SignInRewardRequest
    )
  }
}
