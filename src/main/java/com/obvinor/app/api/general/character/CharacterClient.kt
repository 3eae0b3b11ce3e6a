package com.obvinor.app.api.general.character

import com.squareup.wire.Service

/** The Character service of the app's gRPC backend; the app calls none of its methods here. */
public interface CharacterClient : Service
