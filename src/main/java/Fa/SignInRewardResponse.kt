package Fa

import com.obvinor.app.api.OpaqueAdapter
import com.obvinor.app.api.OpaqueMessage
import okio.ByteString

/** Message of the SignInReward service; the app reads none of its fields. */
class SignInRewardResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : OpaqueMessage<SignInRewardResponse>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: OpaqueAdapter<SignInRewardResponse> = OpaqueAdapter(
      SignInRewardResponse::class,
      "type.googleapis.com/com.obvinor.app.api.activity.manage.sign.SignInRewardResponse",
      "app-go-api/activity/manage/sign.proto",
      ::SignInRewardResponse
    )
  }
}
