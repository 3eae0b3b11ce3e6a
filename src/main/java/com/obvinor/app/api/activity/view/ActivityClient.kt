/*
 * Declares two activity view operations, each taking no request message and returning a call for a
 * detail or a list response.
 */
package com.obvinor.app.api.activity.view

import Ga.ActivityDetailResponse
import Ga.ActivityListResponse

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

public interface ActivityClient : Service {
  public fun GetDetail(): GrpcCall<Unit, ActivityDetailResponse>

  public fun ListItem(): GrpcCall<Unit, ActivityListResponse>
}
