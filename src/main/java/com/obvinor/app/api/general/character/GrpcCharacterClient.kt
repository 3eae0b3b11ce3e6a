package com.obvinor.app.api.general.character

import com.squareup.wire.GrpcClient

/** GrpcClient.create(CharacterClient::class) finds this class by its name. */
public class GrpcCharacterClient(
  private val client: GrpcClient,
) : CharacterClient
