package Fa

import com.obvinor.app.api.OpaqueAdapter
import com.obvinor.app.api.OpaqueMessage
import okio.ByteString

/** Message of the SignInReward service; the app reads none of its fields. */
class CreateRewardCollectionResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : OpaqueMessage<CreateRewardCollectionResponse>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: OpaqueAdapter<CreateRewardCollectionResponse> = OpaqueAdapter(
      CreateRewardCollectionResponse::class,
      "type.googleapis.com/com.obvinor.app.api.activity.manage.sign.CreateRewardCollectionResponse",
      "app-go-api/activity/manage/sign.proto",
      ::CreateRewardCollectionResponse
    )
  }
}
