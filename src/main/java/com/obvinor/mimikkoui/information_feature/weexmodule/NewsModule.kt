/*
 * Exposes Weex JS methods that open the news detail route, post share data to RxBus, and return
 * the current skin theme as a JSON string.
 */
package com.obvinor.mimikkoui.information_feature.weexmodule

import android.util.Log
import com.google.gson.Gson
import com.obvinor.common.router.SchemeRouter
import com.obvinor.common.skin.SkinManager
import com.obvinor.common.utils.eventbus.RxBus
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.common.WXModule

/**
 * 资讯weex模块
 */
class NewsModule : WXModule() {

    @JSMethod
    fun goDetailPage(newsId: String) {
        SchemeRouter.getInstance()
                .build("/information/detail")
                .withString("key_newsid", newsId)
                .navigate(mWXSDKInstance.context)
    }

    @JSMethod
    fun shareNews(shareInfo: String) {
        Log.d("NewsModule:", "shareNews=$shareInfo")
        // 196689: share news event
        RxBus.getInstance().post(196689, shareInfo)
    }

    @JSMethod
    fun setThemeColor() : String {
        // isDefaultColor is sent as 1 or 0 rather than a boolean, and both colors are passed as
        // SkinManager returns them.
        val map = mapOf<String, Any>(
                "isDefaultColor" to if(SkinManager.getInstance().isDefaultColor) 1 else 0,
                "themeColor" to SkinManager.getInstance().skinThemeColor,
                "themeStrongColor" to SkinManager.getInstance().themeStrongColor
        )
        // Gson turns the map into one JSON object, such as {"isDefaultColor":1,...}, which goes
        // back to the JS caller.
        var json =  Gson().toJson(map)
        Log.d("NewsModule:", "setThemeColor=$json")
        return json
    }

}
