package com.obvinor.common.h;

import android.content.Context;

import def.Router;

/**
 * Told when a navigation's path has no screen.
 */
public interface DegradeService {

    void init(Context context);

    void onLost(Context context, Router.Postcard postcard);
}
