/*
 * Declares the sign-in reward management operations as Wire call factories, so code can depend on
 * this contract and receive the gRPC-backed implementation or another one.
 */
package com.obvinor.app.api.activity.manage.sign

import Fa.CreateRewardCollectionResponse
import Fa.IdRequest
import Fa.SignInRewardListRequest
import Fa.SignInRewardListResponse
import Fa.SignInRewardRequest
import Fa.SignInRewardResponse

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

/**
 * Each method only hands back a GrpcCall, and nothing is sent until the caller executes it; Unit
 * marks a side that has no message.
 */
public interface SignInRewardClient : Service {
  public fun CreateRewardCollection(): GrpcCall<Unit, CreateRewardCollectionResponse>

  public fun CreateSignInReward(): GrpcCall<SignInRewardRequest, Unit>

  public fun DeleteSignInRewardById(): GrpcCall<IdRequest, Unit>

  public fun DisableSignInReward(): GrpcCall<IdRequest, Unit>

  public fun EnableSignInReward(): GrpcCall<IdRequest, Unit>

  public fun GetSignInRewardById(): GrpcCall<IdRequest, SignInRewardResponse>

  public fun SignInRewardList(): GrpcCall<SignInRewardListRequest, SignInRewardListResponse>

  public fun UpdateSignInReward(): GrpcCall<SignInRewardRequest, Unit>
}
