package com.obvinor.mimikkoui.feature_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.mimikkoui.feature_store.ui.WebShopActivity;

import def.Router;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The store page, opened by its route as the re-sign and note screens do: it loads the store's VIP
 * page, and the page's orders go to the store server (a MockWebServer reached through
 * {@code obvinor.api.base}); a free order succeeds, a paid one ends unpaid (the payment stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WebShopActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        App.init(context);
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("obvinor.api.base");
        server.shutdown();
    }

    private WebShopActivity start() {
        Class<?> screen = Router.getInstance().findRoute(context, "/store/shopcenter");
        assertEquals(WebShopActivity.class, screen);
        Intent intent = new Intent(context, screen).putExtra("WhichPage", "Vip");
        return Robolectric.buildActivity(WebShopActivity.class, intent).setup().get();
    }

    private static String awaitScript(WebView page, String expected) throws InterruptedException {
        BooleanSupplier done = () -> expected.equals(shadowOf(page).getLastEvaluatedJavascript());
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /** The page's order call on the screen's script bridge. */
    private static void buy(Object bridge, String channel, String commodityId, int quantity) throws Exception {
        java.lang.reflect.Method buy = bridge.getClass().getMethod("buyCommodity", String.class, String.class, int.class);
        buy.setAccessible(true);
        buy.invoke(bridge, channel, commodityId, quantity);
    }

    @Test
    public void opensTheVipPageAndAFreeOrderSucceeds() throws Exception {
        WebShopActivity screen = start();
        WebView page = screen.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("client/web_store/shop_v2_beta/subscription"));

        server.enqueue(new MockResponse().setBody("{\"Value\":{\"app\":\"The purchase is successful\"}}"));
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        buy(bridge, "freeOfCharge", "c1", 2);
        String done = "javascript:shop.notifyElmOfSuccessfulOrder()";
        assertEquals(done, awaitScript(page, done));
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getBody().readUtf8().contains("commodityId=c1"));
    }

    @Test
    public void aPaidOrderEndsUnpaidAndOneWithoutItsPaymentAppAsksNothing() throws Exception {
        WebShopActivity screen = start();
        WebView page = screen.findViewById(R.id.webView);
        Object bridge = shadowOf(page).getJavascriptInterface("android");

        buy(bridge, "alipay", "c1", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:shop.notifyElmOfUnavailablePaymentMethod('alipay')",
                shadowOf(page).getLastEvaluatedJavascript());
        assertEquals(0, server.getRequestCount());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(context.getPackageManager()).installPackage(wechat);
        server.enqueue(new MockResponse().setBody("{\"Value\":{\"credential\":{\"wx\":{}}}}"));
        buy(bridge, "wechatPay", "c1", 1);
        String unpaid = "javascript:shop.notifyElmOfFailedOrder('支付插件未安装')";
        assertEquals(unpaid, awaitScript(page, unpaid));
    }
}
