/*
 * Builds Wire gRPC calls for a sign-in reward management service over one shared GrpcClient. Each
 * method returns a new GrpcCall that has not run yet; it pairs a service path with the request and
 * response ProtoAdapters, and the caller executes it. Where a side carries no message, its type is
 * Unit and ProtoAdapter.EMPTY encodes it. Create, update, delete, enable and disable therefore
 * return nothing, and CreateRewardCollection sends nothing.
 */
package com.obvinor.app.api.activity.manage.sign

import Fa.CreateRewardCollectionResponse
import Fa.IdRequest
import Fa.SignInRewardListRequest
import Fa.SignInRewardListResponse
import Fa.SignInRewardRequest
import Fa.SignInRewardResponse

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

public class GrpcSignInRewardClient(
  private val client: GrpcClient,
) : SignInRewardClient {
  /**
   * The path must match the server's service and method names exactly, and a mismatch only fails
   * when the call is executed, not here.
   */
  override fun CreateRewardCollection(): GrpcCall<Unit, CreateRewardCollectionResponse> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.activity.manage.sign.SignInReward/CreateRewardCollection",
    ProtoAdapter.EMPTY,
    CreateRewardCollectionResponse.ADAPTER
  ))

  override fun CreateSignInReward(): GrpcCall<SignInRewardRequest, Unit> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.activity.manage.sign.SignInReward/CreateSignInReward",
    SignInRewardRequest.ADAPTER,
    ProtoAdapter.EMPTY
  ))

  /**
   * Delete, disable, enable and get all take the same IdRequest, so only the path tells them
   * apart.
   */
  override fun DeleteSignInRewardById(): GrpcCall<IdRequest, Unit> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.activity.manage.sign.SignInReward/DeleteSignInRewardById",
    IdRequest.ADAPTER,
    ProtoAdapter.EMPTY
  ))

  override fun DisableSignInReward(): GrpcCall<IdRequest, Unit> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.activity.manage.sign.SignInReward/DisableSignInReward",
    IdRequest.ADAPTER,
    ProtoAdapter.EMPTY
  ))

  override fun EnableSignInReward(): GrpcCall<IdRequest, Unit> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.activity.manage.sign.SignInReward/EnableSignInReward",
    IdRequest.ADAPTER,
    ProtoAdapter.EMPTY
  ))

  override fun GetSignInRewardById(): GrpcCall<IdRequest, SignInRewardResponse> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.activity.manage.sign.SignInReward/GetSignInRewardById",
    IdRequest.ADAPTER,
    SignInRewardResponse.ADAPTER
  ))

  /**
   * This is the only method with its own request type and its own response type.
   */
  override fun SignInRewardList(): GrpcCall<SignInRewardListRequest, SignInRewardListResponse> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.activity.manage.sign.SignInReward/SignInRewardList",
    SignInRewardListRequest.ADAPTER,
    SignInRewardListResponse.ADAPTER
  ))

  /**
   * Shares SignInRewardRequest with CreateSignInReward, so the path alone decides which operation
   * runs.
   */
  override fun UpdateSignInReward(): GrpcCall<SignInRewardRequest, Unit> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.activity.manage.sign.SignInReward/UpdateSignInReward",
    SignInRewardRequest.ADAPTER,
    ProtoAdapter.EMPTY
  ))
}
