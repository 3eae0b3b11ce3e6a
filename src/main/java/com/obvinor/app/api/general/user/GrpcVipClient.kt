package com.obvinor.app.api.general.user

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

/** GrpcClient.create(VipClient::class) finds this class by its name. */
public class GrpcVipClient(
  private val client: GrpcClient,
) : VipClient {
  override fun GetVipState(): GrpcCall<Unit, VipState> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.general.user.Vip/GetVipState",
    ProtoAdapter.EMPTY,
    VipState.ADAPTER
  ))
}
