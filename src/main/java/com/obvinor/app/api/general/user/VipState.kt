package com.obvinor.app.api.general.user

import com.obvinor.app.api.OpaqueAdapter
import com.obvinor.app.api.OpaqueMessage
import okio.ByteString

/** Message of the Vip service; the app reads none of its fields. */
class VipState(
  unknownFields: ByteString = ByteString.EMPTY,
) : OpaqueMessage<VipState>(ADAPTER, unknownFields) {
  companion object {
    @JvmField
    val ADAPTER: OpaqueAdapter<VipState> = OpaqueAdapter(
      VipState::class,
      "type.googleapis.com/com.obvinor.app.api.general.user.VipState",
      "app-go-api/general/user/vip.proto",
      ::VipState
    )
  }
}
