package com.obvinor.common.i;

import android.content.Context;

import com.obvinor.common.f.InterceptorCallback;

import def.Router;

/**
 * Sees each navigation of the router before its screen opens, and lets it go on or stops it.
 */
public interface Interceptor {

    void init(Context context);

    void process(Router.Postcard postcard, InterceptorCallback callback);
}
