/*
 * Implements the activity view contract by turning each method into a Wire GrpcCall on the shared
 * GrpcClient, with an empty request and a typed response adapter.
 */
package com.obvinor.app.api.activity.view

import Ga.ActivityDetailResponse
import Ga.ActivityListResponse

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

public class GrpcActivityClient(
  private val client: GrpcClient,
) : ActivityClient {
  /**
   * Each invocation returns a new call, so a caller that repeats the request calls this again.
   */
  override fun GetDetail(): GrpcCall<Unit, ActivityDetailResponse> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.activity.view.Activity/GetDetail",
    ProtoAdapter.EMPTY,
    ActivityDetailResponse.ADAPTER
  ))

  override fun ListItem(): GrpcCall<Unit, ActivityListResponse> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.activity.view.Activity/ListItem",
    ProtoAdapter.EMPTY,
    ActivityListResponse.ADAPTER
  ))
}
