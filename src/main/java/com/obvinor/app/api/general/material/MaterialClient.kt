package com.obvinor.app.api.general.material

import com.squareup.wire.Service

/** The Material service of the app's gRPC backend; the app calls none of its methods here. */
public interface MaterialClient : Service
