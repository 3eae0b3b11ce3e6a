/*
 * Lets Weex pages show a toast through the app's ToastUtils, using the module's instance context.
 */
package com.obvinor.mimikkoui.feature_store.weexmodules;

import def.ToastUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * 统一使用Toast
 */
public class ToastModule extends WXModule {
    @JSMethod(uiThread = true)
    public void showToastWithMsg(String msg) {
        // With no instance or no context the message is dropped without any error.
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
            ToastUtils.show(mWXSDKInstance.getContext(), msg);
        }
    }
}
