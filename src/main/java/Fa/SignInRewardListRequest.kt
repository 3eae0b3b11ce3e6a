package Fa

import com.obvinor.app.api.OpaqueAdapter
import com.obvinor.app.api.OpaqueMessage
import okio.ByteString

/** Message of the SignInReward service; the app reads none of its fields. */
class SignInRewardListRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : OpaqueMessage<SignInRewardListRequest>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: OpaqueAdapter<SignInRewardListRequest> = OpaqueAdapter(
      SignInRewardListRequest::class,
      "type.googleapis.com/com.obvinor.app.api.activity.manage.sign.SignInRewardListRequest",
      "app-go-api/activity/manage/sign.proto",
      ::SignInRewardListRequest
    )
  }
}
