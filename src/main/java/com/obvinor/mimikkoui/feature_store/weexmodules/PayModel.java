/*
 * Weex module whose script-callable methods pass store page actions to native code. Payment
 * results, page close and current-page changes are posted on RxBus, each under its own numeric
 * code, for whoever subscribes. Two methods act directly: one opens the recommendation page by
 * route, and one plays a video through the TBS player.
 */
package com.obvinor.mimikkoui.feature_store.weexmodules;

import android.content.Context;
import android.text.TextUtils;

import com.obvinor.common.di.SchemeRouter;
import com.obvinor.common.event.PayEvent;
import com.obvinor.common.log.Logger;
import com.obvinor.common.utils.eventbus.RxBus;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.tencent.smtt.sdk.TbsVideo;

public class PayModel extends WXModule {

    private static final String TAG = "PayModel";

    /**
     * 选择支付成功失败或是取消支付
     */
    @JSMethod(uiThread = true)
    public void wapPay(int payWay, String commidityId, int num, int commidityType) {
        Logger.d(TAG, "payway = " + payWay + "commidityId" + commidityId + "num" + num +
                "commidityType" + commidityType);
        // Wraps the four script arguments in one PayEvent. The payment-result code posts that
        // event on RxBus, so subscribers receive all four values together.
        PayEvent payEvent = new PayEvent(payWay, commidityId, num, commidityType);

        /**
         * 通知支付成功或失败
         */
        RxBus.getInstance().post(196673, payEvent);
    }

    /**
     * 退出当前页面
     */
    @JSMethod
    public void closePage() {
        /**
         * activity关闭当前页面
         */
        RxBus.getInstance().post(196674, true);
    }

    /**
     * 通知当前所在页面
     */
    @JSMethod
    public void whatCurrentPage(int page) {
        // Posts the page number as given. Subscribers tell this event apart from the others by its
        // code.
        RxBus.getInstance().post(196675, page);
    }

    /**
     * 更多推荐点击直接跳到详情页面
     */
    @JSMethod
    public void goToBannerDetail(String commodityBannerId) {
        // Only null is rejected here. An empty id still goes on to navigation.
        if (commodityBannerId == null) {
            Logger.e(TAG, "goToBannerDetail: no bannerId");
        } else {
            Context context = 
                    null;
            // Without a Weex instance the context stays null, and the guard below skips
            // navigation.
            if (mWXSDKInstance != null) {
                context = mWXSDKInstance.getContext();
            }

            if (mWXSDKInstance != null) {
                // The path matches the @Route on CommodityRecommendationActivity, and the extra
                // key matches the one its injector reads. Renaming either one breaks this link.
                SchemeRouter.getInstance().build("/store/commodityRecommendation")
                        .withString("commodityBannerId", commodityBannerId)
                                .navigate
                                (context);
            }
        }
    }

    /**
     * 调用播放器进行视频播放
     */
    @JSMethod
    public void playVideo(String remoteUrl) {
        // TextUtils.isEmpty catches both null and an empty string.
        if (TextUtils.isEmpty(remoteUrl))
            return;


        Context context = 
                null;

        if (mWXSDKInstance != null) {
            // Uses the application context, so the player is not tied to the page's own context.
            context = mWXSDKInstance.getContext().getApplicationContext();
        }

        // When the TBS player is not available the call does nothing, with no fallback and no
        // message.
        if (context != null && TbsVideo.canUseTbsPlayer(context)) {

            TbsVideo.openVideo(context, remoteUrl);

        }
    }
}
