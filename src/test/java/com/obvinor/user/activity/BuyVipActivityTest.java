package com.obvinor.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.user.R;

import def.Router;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The buy-VIP screen, opened by its route with the tab to show, lists the server's plans (a
 * MockWebServer reached through {@code obvinor.api.base}) and the commodities; an order goes to the
 * payment stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BuyVipActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> replies = new HashMap<>();
    private final List<HttpUrl> orders = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        App.init(context);
        replies.put("/client/vip/GetVipPrices", "{\"code\":200,\"body\":{\"Value\":{\"VipPrices\":["
                + "{\"VipPriceId\":\"m1\",\"VipPriceDescription\":\"one month\",\"BuyDays\":30,\"BuyMoneys\":12},"
                + "{\"VipPriceId\":\"y1\",\"VipPriceDescription\":\"one year\",\"BuyDays\":360,\"BuyMoneys\":98.5}]}}}");
        replies.put("/client/Commodity/GetCommodities", "{\"code\":200,\"body\":{\"rows\":["
                + "{\"CommodityId\":\"c1\",\"CommodityName\":\"Helper A\",\"CommodityPrice\":6,\"IsBuy\":true}],\"total\":1}}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.startsWith("/client/vip/BuyVip")) {
                    orders.add(request.getRequestUrl());
                }
                String body = replies.get(path);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("obvinor.api.base");
        server.shutdown();
    }

    private BuyVipActivity start(int page) {
        Class<?> screen = Router.getInstance().findRoute(context, "/user/buyvip");
        assertEquals(BuyVipActivity.class, screen);
        Intent intent = new Intent(context, screen).putExtra("page", page);
        return (BuyVipActivity) Robolectric.buildActivity(screen.asSubclass(BuyVipActivity.class), intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(BuyVipActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(BuyVipActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void showsThePlansOnTheAskedTabAndCountsTheYears() throws Exception {
        BuyVipActivity activity = start(1);
        await(() -> rows(activity, R.id.vip_month_buy_list) == 1 && rows(activity, R.id.appearance_list) == 1);

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(6, rows(activity, R.id.vip_month_rewards));
        assertEquals(9, rows(activity, R.id.vip_year_rewards));
        // the yearly label truncates the price before multiplying
        assertEquals("1年 98元", text(activity, R.id.vip_year_buy_desc));
        activity.findViewById(R.id.vip_year_add).performClick();
        // the buttons take one click in each 500 ms
        Thread.sleep(600);
        activity.findViewById(R.id.vip_year_add).performClick();
        assertEquals("3年 294元", text(activity, R.id.vip_year_buy_desc));
        activity.findViewById(R.id.vip_year_remove).performClick();
        assertEquals("2年 196元", text(activity, R.id.vip_year_buy_desc));
    }

    @Test
    public void aYearlyOrderByAlipayIsAnsweredUnpaid() throws Exception {
        replies.put("/client/vip/BuyVip", "{\"code\":200,\"body\":{\"Value\":{\"id\":\"ch_1\"}}}");
        BuyVipActivity activity = start(1);
        await(() -> rows(activity, R.id.vip_month_buy_list) == 1);
        activity.findViewById(R.id.vip_year_add).performClick();

        activity.findViewById(R.id.vip_year_buy).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        await(() -> "支付插件未安装".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals(1, orders.size());
        assertEquals("y1", orders.get(0).queryParameter("vipPriceId"));
        assertEquals("0", orders.get(0).queryParameter("payType"));
        assertEquals("2", orders.get(0).queryParameter("times"));
    }

    @Test
    public void anOrderWithoutAChargeFailsAtOnce() throws Exception {
        replies.put("/client/vip/BuyVip", "{\"code\":200,\"body\":{}}");
        BuyVipActivity activity = start(0);
        await(() -> rows(activity, R.id.vip_month_buy_list) == 1);

        RecyclerView months = activity.findViewById(R.id.vip_month_buy_list);
        months.measure(0, 0);
        months.layout(0, 0, 480, 800);
        months.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals("m1", orders.get(0).queryParameter("vipPriceId"));
        assertEquals("3", orders.get(0).queryParameter("payType"));
    }
}
