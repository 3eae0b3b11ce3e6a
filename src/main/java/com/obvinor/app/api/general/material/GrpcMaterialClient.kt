package com.obvinor.app.api.general.material

import com.squareup.wire.GrpcClient

/** GrpcClient.create(MaterialClient::class) finds this class by its name. */
public class GrpcMaterialClient(
  private val client: GrpcClient,
) : MaterialClient
