/*
 * Weex module that exposes two script-callable methods. One forwards a load status code to the
 * owning Weex instance; the other formats a UTC time string and returns it through a callback.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.weex;

import com.obvinor.common.time.TimeUtils;
import com.obvinor.common.log.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class DataLoadModule extends WXModule {

    /**
     * 加载结束
     *
     * @param statusCode 状态码
     */
    @JSMethod
    public void onWeexDataLoadFinished(int statusCode) {
        Logger.d("onWeexDataLoadFinished mWXSDKInstance=" + mWXSDKInstance + ", code=" + statusCode);
        // The status code is forwarded only when the instance implements DataLoadListener;
        // otherwise it is just logged.
        if (mWXSDKInstance != null && mWXSDKInstance instanceof DataLoadListener) {
            ((DataLoadListener) mWXSDKInstance).onDataLoadFinished(statusCode);
        }
    }

    @JSMethod
    public void getUtcTime(String utc, JSCallback callback) {
        String time = TimeUtils.formatUtcTime(utc);
        Logger.d("getUtcTime utcTime=" + utc + ", formated=" + time);
        callback.invokeAndKeepAlive(time);
    }

}
