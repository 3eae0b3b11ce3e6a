/*
 * Exposes two Weex JS methods: one opens the daily detail route with the given id as an extra, and
 * the other posts share data to RxBus.
 */
package com.obvinor.mimikkoui.information_feature.weexmodule

import com.obvinor.common.router.SchemeRouter
import com.obvinor.common.utils.eventbus.RxBus
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.common.WXModule

/**
 * 日推weex模块
 */
class AmwayModule : WXModule() {

    @JSMethod
    fun goDetailPage(amwayId: String) {
        // Returns without navigating if the Weex instance or its context is null.
        val con = mWXSDKInstance?.context ?: return

        SchemeRouter.getInstance()
                .build("/information/dailyAmwayDetail")
                .withString("key_amwayid", amwayId)
                .navigate(con)
    }

    @JSMethod
    fun shareAmway(shareInfo: String) {
        // 196690: share amway event
        RxBus.getInstance().post(196690, shareInfo)
    }
}
