package Fa

import com.obvinor.app.api.OpaqueAdapter
import com.obvinor.app.api.OpaqueMessage
import okio.ByteString

/** Message of the SignInReward service; the app reads none of its fields. */
class SignInRewardListResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : OpaqueMessage<SignInRewardListResponse>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: OpaqueAdapter<SignInRewardListResponse> = OpaqueAdapter(
      SignInRewardListResponse::class,
      "type.googleapis.com/com.obvinor.app.api.activity.manage.sign.SignInRewardListResponse",
      "app-go-api/activity/manage/sign.proto",
      ::SignInRewardListResponse
    )
  }
}
