/*
 * Web store screen that loads the shop, or its subscription page when whichPage is "Vip", and lets
 * page scripts start purchases through a JavaScript bridge. A purchase call moves to the UI
 * thread, stops if an order is already busy, checks that the payment app is installed, then sends
 * an order request whose response goes to the shared purchaseObserver. A response carrying a
 * credential is handed to Pingpp, and the payment result comes back in onActivityResult. Outcomes
 * are reported to the page by notifyShopStatus as javascript calls on its shop object.
 */
package com.obvinor.mimikkoui.feature_store.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.common.utils.ImmersiveUtils;
import com.obvinor.common.utils.StatusBarUtils;
import com.obvinor.common.utils.network.ErrorCode;
import com.obvinor.mimikkoui.web_library.web.BaseWebViewActivity;
import com.pingplusplus.android.Pingpp;
import com.trello.rxlifecycle2.android.ActivityEvent;

import def.AppBuildConfig;
import def.AppConfig;
import def.Autowired;
import def.DebugLog;
import def.LogWrapper;
import def.Route;
import def.Router;
import def.ShopApi;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

@Route(extras = 1, path = "/store/shopcenter")
public class WebShopActivity extends BaseWebViewActivity {


    private static final String TAG = "WebShopActivity";
    /**
     * The purchase is successful
     */
    private static final String purchaseSuccessMessage = "The purchase is successful";

    private static final String SHOP_URL = "https://www.app.example/client/web_store/shop_v2_beta/";
    private ShopApi shopApi;
    /**
     * One callback shared by subscription and commodity orders; it is created in initNetwork,
     * which onCreate calls before the bridge is added.
     */
    private ApiCallback<com.obvinor.common.bean.ApiResponse<JsonObject>> purchaseObserver;
    /**
     * Set when an order request starts and cleared on a response, on finish and on a payment
     * result; the purchase methods of the bridge return early while it is true.
     */
    private boolean isBusy = false;

    @Autowired(name = "WhichPage")
    public String whichPage = "";
    /**
     * True only when whichPage equals "Vip"; onCreate uses it to choose the subscription page.
     */
    private boolean isVipPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before the isVipPage check below, which reads whichPage.
        Router.getInstance().inject(this);
        isVipPage = "Vip".equals(whichPage);
        super.onCreate(savedInstanceState);

        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setStatusBarDarkMode(this, true);

        initNetwork();
        // With whichPage "Vip", this loads AppConfig.webStoreUrl plus "subscription"; webStoreUrl
        // is set at startup by DevelopAppLife.
        loadUrl( isVipPage ? AppConfig.webStoreUrl + "subscription"  : AppConfig.webStoreUrl);
        addAndroidInterface(new WebShopJsBridge(this));
        setMediaPlaybackRequiresUserGesture(false);

        final WebShopActivity activity = this;
        // Posting to the decor view defers showShop until the main thread handles the queued
        // message, after onCreate has returned.
        getWindow().getDecorView().post(() -> {
            activity.showShop();
        });
    }

    private void showShop() {
        WebShopHelper.onShopReady(this);
    }


    private void initNetwork() {
        // shopApi and purchaseObserver must exist before any bridge purchase call uses them.
        shopApi = ApiClient.getRetrofit(this).create(ShopApi.class);
        purchaseObserver = new ApiCallback<com.obvinor.common.bean.ApiResponse<JsonObject>>(this) {
            @Override
            public void onSuccess(com.obvinor.common.bean.ApiResponse<JsonObject> nItem) {
                handleResponse(nItem);
            }

            @Override
            public void onStart() {
                // Marks the activity busy and tells the page that its order was received, before
                // any response arrives.
                isBusy = true;
                notifyShopStatus(ShopJsMethods.PROCESS_IS_RUNNING, "");
                LogWrapper.d(TAG, "WebShopActivitymObserver start, isBusy = " + isBusy);
            }

            // Three outcomes. A missing body or value is a failure. No credential means the server
            // settled the order itself, and the "app" text decides success. Otherwise the value
            // goes to Pingpp for payment. For example, {"credential":null,"app":"The purchase is
            // successful"} reports PURCHASING_SUCCESS.
            public void handleResponse(com.obvinor.common.bean.ApiResponse<JsonObject> nItem) {
                if (nItem == null || nItem.getValue() == null) {
                    isBusy = false;
                    notifyShopStatus(ShopJsMethods.OTHER_REASON, "支付失败");
                    return;
                }

                JsonElement credential = nItem.getValue().get("credential");
                if (credential == null || credential.isJsonNull()) {
                    isBusy = false;
                    JsonElement app = nItem.getValue().get("app");
                    if (purchaseSuccessMessage.equals(app.getAsString())) {
                        notifyShopStatus(ShopJsMethods.PURCHASING_SUCCESS, "");
                    } else{
                        notifyShopStatus(ShopJsMethods.OTHER_REASON, "购买失败");
                    }
                    return;
                }

                // The entire value object, not only the credential, is serialized as the payment
                // data; the result returns through onActivityResult.
                String paymentData = nItem.getValue().toString();
                Pingpp.createPayment(WebShopActivity.this, paymentData);
            }

            @Override
            public void onFinish(boolean hasBusinessError) {
                // Clearing isBusy here lets the page start another order once this request has
                // ended.
                isBusy = false;

                if (!hasBusinessError) {
                    notifyShopStatus(ShopJsMethods.OTHER_REASON, "未知原因");
                }
            }
        };
    }


    /**
     * Mirrors the "pay_result" strings. ResultState.valueOf needs an exact match with one of these
     * lowercase names, or it throws IllegalArgumentException.
     */
    private enum ResultState {
        success("success"),
        fail("fail"),
        cancel("cancel"),
        invalid("invalid"),
        unknown("unknown");

        private String type;

        ResultState(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent returns before isBusy is touched, and nothing is sent to the page.
        if (data == null) {
            return;
        }

        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Cleared before the bundle checks, so a payment return frees the busy flag even when
            // no result can be read.
            isBusy = false;

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String result = bundle.getString("pay_result");
            if (result == null) {
                return;
            }
            String errorMsg = bundle.getString("error_msg"); // 错误信息
            String extraMsg = bundle.getString("extra_msg");
            LogWrapper.d(TAG, "onActivityResult  result=" + result + ", errorMsg=" + errorMsg + ", extraMsg=" + extraMsg);

            ResultState resultType = ResultState.valueOf(result);
            switch (resultType) {
                case success:
                    notifyShopStatus(ShopJsMethods.PURCHASING_SUCCESS, "");
                    // After a successful payment, user info is requested only when none is stored
                    // locally.
                    boolean isUserInfoExistLocally = com.obvinor.common.UserManager.hasLocalUserInfo();
                    if (!isUserInfoExistLocally) {
                        com.obvinor.common.UserManager.requestUserInfo(0L);
                    }
                    break;
                case fail:
                    notifyShopStatus(ShopJsMethods.OTHER_REASON, "支付失败");
                    break;
                case cancel:
                    notifyShopStatus(ShopJsMethods.USER_CANCEL_BY_ONESELF, "");
                    break;
                case invalid:
                    notifyShopStatus(ShopJsMethods.OTHER_REASON, "支付插件未安装");
                    break;
                case unknown:
                    notifyShopStatus(ShopJsMethods.OTHER_REASON, "app进程异常");
                    break;
                default:
                    notifyShopStatus(ShopJsMethods.OTHER_REASON, "未知错误");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared callback; the requests themselves are also bound to the DESTROY event
        // where they are started.
        if (purchaseObserver != null) {
            purchaseObserver.cancel(true);
        }
    }

    /**
     * channel must be a PaymentMethods constant name. For example, "wechatPay" checks that
     * option's package; if the app is missing, the page gets
     * notifyElmOfUnavailablePaymentMethod('wechatPay') and false is returned.
     */
    private boolean checkPaymentAppInstalled(String channel) {
        boolean isInstalled = false;
        PaymentMethods paymentMethods = PaymentMethods.valueOf(channel);
        isInstalled = AppBuildConfig.isAppInstalled(this, paymentMethods.getPkg());
        if (!isInstalled) {
            notifyShopStatus(ShopJsMethods.APP_NOT_EXIST, channel);
        }
        return isInstalled;
    }

    /**
     * Turns a status into a javascript: call on the page's shop object and runs it through
     * evaluateScript. Only APP_NOT_EXIST and OTHER_REASON pass message, inside single quotes. For
     * example, OTHER_REASON with "x" gives javascript:shop.notifyElmOfFailedOrder('x').
     */
    public void notifyShopStatus(ShopJsMethods methods, String message) {
        String prependJs = "javascript:shop.";
        String js = "";
        switch (methods) {
            case APP_NOT_EXIST:
                js = String.format("%snotifyElmOfUnavailablePaymentMethod('%s')", prependJs, message);
                break;
            case PROCESS_IS_RUNNING:
                js = String.format("%snotifyElmOfReceivedOrder()", prependJs);
                break;
            case PURCHASING_SUCCESS:
                js = String.format("%snotifyElmOfSuccessfulOrder()", prependJs);
                break;
            case USER_CANCEL_BY_ONESELF:
                js = String.format("%snotifyElmOfUserCancelledOrder()", prependJs);
                break;
            case NETWORK_ERROR:
                js = String.format("%snotifyElmOfNetworkError()", prependJs);
                break;
            case TIME_OUT:
                js = String.format("%snotifyElmOfTimedOutConnection()", prependJs);
                break;
            case OWNED_COMMODITY:
                js = String.format("%snotifyElmOfAlreadyOwnedItem()", prependJs);
                break;
            case OTHER_REASON:
                js = String.format("%snotifyElmOfFailedOrder('%s')", prependJs, message);
                break;
            default:
                js = String.format("%snotifyElmOfFailedOrder('%s')", prependJs, "未知错误");
                break;
        }

        evaluateScript(js);
    }


    protected boolean isJavaScriptEnabled() {
        return true;
    }

    class WebShopJsBridge {

        /**
         * Held weakly, so the bridge alone does not keep the activity reachable.
         */
        private WeakReference<Context> contextRef;

        public WebShopJsBridge(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        @JavascriptInterface
        public String getToken() {
            DebugLog.d(TAG, "getToken");
            return com.obvinor.common.UserManager.getToken();
        }

        @JavascriptInterface
        public void invalidTokenFound() {
            DebugLog.d(TAG, "invalidTokenFound");

            // On the UI thread, the user is logged out, the AUTH error toast is shown and the
            // store closes.
            runOnUiThread(() -> clearSessionAndExit());
        }

        private void clearSessionAndExit() {
            com.obvinor.common.UserManager.logout();
            ErrorCode.toast(WebShopActivity.this, ErrorCode.Error.AUTH.getCode());
            WebShopActivity.this.finish();
        }

        @JavascriptInterface
        public void playPreviewVideo(String playUrl) {
            DebugLog.d(TAG, "playPreviewVideo " + playUrl);

            runOnUiThread(() -> playVideo(playUrl));

        }

        private void playVideo(String playUrl) {
            com.jungle.mediaplayer.VideoPlayerLauncher.play(contextRef.get(), playUrl);
        }

        @JavascriptInterface
        public void viewBannerLink(String uuid) {
            DebugLog.d(TAG, "viewBannerLink " + uuid);

            runOnUiThread(() -> openBannerLink(uuid));
        }

        /**
         * A null uuid is logged and dropped. Otherwise this opens the route, with the extra name,
         * that CommodityRecommendationActivity and its injector read.
         */
        private void openBannerLink(String uuid){
            if (uuid == null) {
                LogWrapper.e(TAG, "viewBannerLink: uuid == null");
                return;
            }

            Router.getInstance().build("/store/commodityRecommendation").withString("commodityBannerId", uuid).navigation(contextRef.get());

        }

        @JavascriptInterface
        public void buySubscription(final String channel, final String id, final int months) {
            DebugLog.d(TAG, "buySubscription " + channel);

            runOnUiThread(() -> startSubscriptionPurchase(channel, id, months));
        }

        /**
         * Checks run in order: busy flag, installed payment app, then conversion of the channel
         * name to its number (alipay 0, wechatPay 3) for createSubscriptionOrder.
         */
        private void startSubscriptionPurchase(final String channel, final String id, final int months) {
            if (isBusy) {
                return;
            }

            if (!checkPaymentAppInstalled(channel)) {
                return;
            }

            int ch = PaymentMethods.valueOf(channel).getChannel();
            Observable<com.obvinor.common.bean.ApiResponse<JsonObject>> subscribeObservable = shopApi.createSubscriptionOrder(id, ch, 1, months);
            DebugLog.d(TAG, "buySubscription " + subscribeObservable);
            // bindUntilEvent(DESTROY) ties the request to the activity's lifetime; the result goes
            // to the shared purchaseObserver.
            ApiClient.request(subscribeObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)), purchaseObserver);
        }


        @JavascriptInterface
        public void buyCommodity(final String channel, final String commodityId, final int quantity) {
            DebugLog.d(TAG, "buyCommodity " + channel);

            runOnUiThread(() -> startCommodityPurchase(channel, commodityId, quantity));
        }

        /**
         * Same flow as subscriptions, except that freeOfCharge skips the install check and sends
         * channel -1 with the quantity.
         */
        private void startCommodityPurchase(final String channel, final String commodityId, final int quantity) {
            if (isBusy) {
                return;
            }

            // free items need no payment app
            if (!channel.equals(PaymentMethods.freeOfCharge.name())) {
                if (!checkPaymentAppInstalled(channel)) {
                    return;
                }
            }

            int ch = PaymentMethods.valueOf(channel).getChannel();
            Observable<com.obvinor.common.bean.ApiResponse<JsonObject>> buyCommodityObservable = shopApi.createCommodityOrder(commodityId, ch, 1, quantity);
            DebugLog.d(TAG, "buyCommodityObservable " + buyCommodityObservable);
            ApiClient.request(buyCommodityObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)), purchaseObserver);
        }
    }
}
