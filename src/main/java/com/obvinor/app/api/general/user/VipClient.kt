package com.obvinor.app.api.general.user

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

public interface VipClient : Service {
  public fun GetVipState(): GrpcCall<Unit, VipState>
}
