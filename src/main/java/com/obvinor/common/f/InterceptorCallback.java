package com.obvinor.common.f;

import def.Router;

/**
 * How an interceptor lets a navigation go on, or stops it.
 */
public interface InterceptorCallback {

    void proceed(Router.Postcard postcard);

    void onInterrupt(Throwable exception);
}
