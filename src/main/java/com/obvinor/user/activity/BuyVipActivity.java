/*
 * Shows a three-tab membership purchase screen with monthly plans, a yearly plan with a year
 * counter, and a paged list of buyable commodities. onCreate builds all three pages, loads the
 * price list and creates one shared purchaseObserver. Every buy path goes through
 * showConfirmDialog, which asks for confirmation and a payment method and then sends the purchase
 * request through that observer. A non-null response value is passed as JSON to
 * Pingpp.createPayment, and the outcome comes back in onActivityResult as a toast. The fields
 * selectedVipPrice and yearCount are shared between the price callback and onClick, and the paying
 * flag blocks new dialogs while a request is in flight.
 */
package com.obvinor.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obvinor.common.api.VipService;
import com.obvinor.common.beans.pojo.CommodityItem;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.common.inject.AppComponent;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.ui.ChildViewAdapter;
import com.obvinor.common.ui.NavigatorAdapter;
import com.obvinor.common.utils.AutoAdapter;
import com.obvinor.common.utils.StatusBarUtils;
import com.obvinor.common.utils.network.ApiTool;
import com.obvinor.common.utils.network.BaseObserver;
import com.obvinor.common.utils.network.PagedApiAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.dialog.ChoiceDialog;
import com.obvinor.mimikkoui.ui_toolkit_library.dialog.MessageDialog;
import com.obvinor.feature.user.repo.response.HttpResponseV2;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseActivity;
import com.obvinor.user.R;
import com.obvinor.user.beans.VipPriceList;
import com.obvinor.user.beans.VipPricesItem;
import com.obvinor.user.beans.VipReward;
import com.pingplusplus.android.Pingpp;

import def.Autowired;
import def.Function;
import def.Route;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@Route(path = "/user/buyvip")
public class BuyVipActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Tab index to open, filled by the generated injector from the "page" extra; when the extra is
     * missing it keeps its current value (0 unless set), and onCreate passes it to setCurrentItem.
     */
    @Autowired int page;
    private VipService vipService;
    /**
     * Set by purchaseObserver from onStart to onEnd; while it is true, showConfirmDialog does
     * nothing, so a second order cannot start until the first request finishes.
     */
    private boolean paying = false;
    /**
     * One observer is reused by every purchase request (monthly, yearly and commodity); it is
     * created in onCreate and cancelled in onDestroy.
     */
    private BaseObserver<HttpResponseV2<Object>> purchaseObserver;
    /**
     * Number of years for the yearly plan; onClick keeps it within 1..100, and it multiplies both
     * the displayed price and the buyVip request.
     */
    private int yearCount = 1;
    /**
     * Price item with exactly 360 buy days; it stays null until prices load, or if none matches,
     * and the yearly buy button does nothing while it is null.
     */
    private VipPricesItem selectedVipPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        AppComponent.getInstance().inject(this);
        setSupportActionBar($(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StatusBarUtils.translucentStatusBar(this);
        viewPager = $(R.id.viewpager);
        viewPager.setAdapter(new ChildViewAdapter(viewPager));
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magicindicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The three tab titles (monthly, yearly, assistant) label the pager pages in order, and
        // ViewPagerHelper keeps the indicator and the pager in step when either one changes.
        commonNavigator.setAdapter(new NavigatorAdapter(viewPager, Arrays.asList("月费会员", "年费会员", "助手")));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Retrofit service shared by the price, commodity and purchase calls below.
        vipService = ApiTool.getRetrofit(this).create(VipService.class);

        // Paged commodity list that loads 20 items per page for a fixed id string. Each row shows
        // the name, the price with a "元" suffix, the image, and a buy button that is disabled and
        // labelled "已购买" once isIsBuy is true. Clicking the button confirms and then calls
        // buyCommodity with the chosen payment mode.
        PagedApiAdapter.Builder.<CommodityItem>on(this)
                .withSwipeRefreshLayout($(R.id.swipe_refresh_layout))
                .withRecyclerView($(R.id.appearance_list))
                .withLoadFunc((page) -> vipService.getCommodities("c990d8f1-3821-432f-9ae1-7eb3f6b54e07", page, 20))
                .withLayout(R.layout.item_invite_exchange)
                .refreshOnLoad(true)
                .setText(R.id.exchange_name, CommodityItem::getCommodityName)
                .setText(R.id.exchange_times, (data) -> String.valueOf(data.getCommodityPrice()) + "元")
                .setView(R.id.exchange_state, (entry) -> entry.getValue().setEnabled(entry.getKey().isIsBuy()))
                .setText(R.id.exchange_state, (data) -> data.isIsBuy() ? "已购买" : "购买")
                .setView(R.id.exchange_img, (entry) -> ImageLoader.getInstance().load(this, entry.getKey().getCommodityImg(), (ImageView) entry.getValue()))
                .setOnChildClick(R.id.exchange_state, (entry) -> showConfirmDialog("确定以 " + String.valueOf(entry.getKey().getCommodityPrice()) + " 元购买 " + entry.getKey().getCommodityDescription() + " 吗？", (payMode) -> {
                    // The lambda defers building the request until the user has picked a payment
                    // method in showConfirmDialog.
                    return vipService.buyCommodity(entry.getKey().getCommodityId(), payMode, 1, 1);
                }))
                .build();

        // Static six-item reward list for the monthly tab; it needs no network data.
        AutoAdapter.Builder.<VipReward, BaseViewHolder>on(this)
                .withLayout(R.layout.item_vip_rewards)
                .setText(R.id.vip_rewards_title, VipReward::getTitle)
                .setText(R.id.vip_rewards_desc, VipReward::getDesc)
                .setView(R.id.vip_rewards_image, (e) -> ((ImageView) e.getValue()).setImageDrawable(ContextCompat.getDrawable(this, e.getKey().getIcon())))
                .withRecyclerView($(R.id.vip_month_rewards))
                .withData(Arrays.asList(
                        new VipReward("能量上限UP", "现在可以积攒更多的能量一起兑换了哦", R.drawable.vip_energy),
                        new VipReward("补签卡GET", "每月可以获得补签卡，不怕万一忘签到咯", R.drawable.vip_sign),
                        new VipReward("专属头衔GET", "获得会员专属头衔，离头衔全收藏又近了一步", R.drawable.vip_title),
                        new VipReward("好感度速度UP", "每小时获得的好感度更多了耶", R.drawable.vip_love),
                        new VipReward("VIP邀请码GET", "使用邀请码可以给阁下和兽耳的新朋友增加好感度哦", R.drawable.vip_invite),
                        new VipReward("梦梦奈春装", "为赏樱而精心准备的春装\n粉粉的色调显得更加少女\n", R.drawable.vip_spring)
                        ))
                .build();

        // The yearly tab's reward list repeats the six monthly rewards and adds three more outfit
        // entries.
        AutoAdapter.Builder.<VipReward, BaseViewHolder>on(this)
                .withLayout(R.layout.item_vip_rewards)
                .setText(R.id.vip_rewards_title, VipReward::getTitle)
                .setText(R.id.vip_rewards_desc, VipReward::getDesc)
                .setView(R.id.vip_rewards_image, (e) -> ((ImageView) e.getValue()).setImageDrawable(ContextCompat.getDrawable(this, e.getKey().getIcon())))
                .withRecyclerView($(R.id.vip_year_rewards))
                .withData(Arrays.asList(
                        new VipReward("能量上限UP", "现在可以积攒更多的能量一起兑换了哦", R.drawable.vip_energy),
                        new VipReward("补签卡GET", "每月可以获得补签卡，不怕万一忘签到咯", R.drawable.vip_sign),
                        new VipReward("专属头衔GET", "获得会员专属头衔，离头衔全收藏又近了一步", R.drawable.vip_title),
                        new VipReward("好感度速度UP", "每小时获得的好感度更多了耶", R.drawable.vip_love),
                        new VipReward("VIP邀请码GET", "使用邀请码可以给阁下和兽耳的新朋友增加好感度哦", R.drawable.vip_invite),
                        new VipReward("梦梦奈春装", "为赏樱而精心准备的春装\n粉粉的色调显得更加少女\n", R.drawable.vip_spring),
                        new VipReward("梦梦奈夏装", "充分考虑到清凉需求的设计\n非常适合夏日出游\n", R.drawable.vip_summer),
                        new VipReward("梦梦奈秋装", "以秋枫为主题的秋装\n还伴有同款兔子包\n", R.drawable.vip_fall),
                        new VipReward("梦梦奈冬装", "添加了棉绒设计的冬装，\n在兼具保暖的同时又不失可爱。\n", R.drawable.vip_winter)
                        ))
                .build();

        // Price list loaded once per onCreate; onStart and onEnd are empty, so this call never
        // touches paying.
        ApiTool.apply(vipService.getVipPrices(), new BaseObserver<HttpResponseV2<VipPriceList>>(this) {
            @Override public void onStart() {
            }

            @Override public void onSuccess(HttpResponseV2<VipPriceList> vipPriceListHttpResponseV2) {
                handleVipPrices(vipPriceListHttpResponseV2);
            }

            // Splits the prices by buy days: the first item with exactly 360 days becomes
            // selectedVipPrice, and items under 360 fill the monthly list, so an item over 360
            // days appears in neither.
            public void handleVipPrices(HttpResponseV2<VipPriceList> vipPriceListHttpResponseV2) {
                // The 360-day price is the yearly plan; shorter ones are listed as monthly plans
                selectedVipPrice = Stream.of(vipPriceListHttpResponseV2.getValue().getVipPrices())
                        .filter(item -> item.getBuyDays() == 360)
                        .findFirst().orElse(null);

                // The fractional part is cast off before multiplying, e.g. a price of 98.5 with
                // yearCount 2 gives (int) 98 * 2 and the label "2年 196元".
                if (selectedVipPrice != null) {
                    ((TextView) $(R.id.vip_year_buy_desc)).setText(String.valueOf(yearCount) + "年 " + String.valueOf(((int) selectedVipPrice.getBuyMoneys()) * yearCount) + "元");
                }

                // The monthly list is built only after prices arrive; clicking an item confirms
                // its price and calls buyVip with that item's price id.
                AutoAdapter.Builder.<VipPricesItem, BaseViewHolder>on(BuyVipActivity.this)
                        .withData(Stream.of(vipPriceListHttpResponseV2.getValue().getVipPrices())
                                .filter(item -> item.getBuyDays() < 360)
                                .toList())
                        .withLayout(R.layout.item_vip_month)
                        .withRecyclerView($(R.id.vip_month_buy_list))
                        .setText(R.id.title, VipPricesItem::getVipPriceDescription)
                        .setOnItemClick((adapter, view, position) -> {
                            VipPricesItem item = adapter.getItem(position);
                            showConfirmDialog("确定以 " + String.valueOf(item.getBuyMoneys()) + " 元购买 " + item.getVipPriceDescription() + " 吗？", (payMode) -> {
                                return vipService.buyVip(item.getVipPriceId(), payMode, 1, 1);
                            });
                        })
                        .build();
            }

            @Override public void onEnd(boolean b) {
            }
        });

        purchaseObserver = new BaseObserver<HttpResponseV2<Object>>(this) {
            @Override public void onStart() {
                paying = true;
            }

            @Override public void onSuccess(HttpResponseV2<Object> goodsResponse) {
                handlePayResponse(goodsResponse);
            }

            // A null value shows a "支付失败" (payment failed) toast; otherwise the value is
            // serialized with Gson and passed to Pingpp.createPayment, whose result returns
            // through onActivityResult.
            public void handlePayResponse(HttpResponseV2<Object> goodsResponse) {
                if (goodsResponse.getValue() == null) {
                    Toast.makeText(BuyVipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                } else {
                    Pingpp.createPayment(BuyVipActivity.this, new Gson().toJson(goodsResponse.getValue()));
                }
            }

            @Override public void onEnd(boolean b) {
                // Clears paying when the request ends, so purchase confirmations are accepted
                // again.
                paying = false;
            }
        };

        // All three yearly controls end up in onClick below, which tells them apart by view id.
        $(R.id.vip_year_buy).setOnClickListener(this);
        bindClick(R.id.vip_year_remove);
        bindClick(R.id.vip_year_add);

        // Opens the tab chosen by the injected page after every page and listener is set up.
        viewPager.setCurrentItem(this.page);
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.vip_year_buy) {
            if (selectedVipPrice != null) {
                // yearCount goes as the last buyVip argument, so one request buys all the selected
                // years of the yearly plan at once.
                showConfirmDialog("确定以 " + String.valueOf(selectedVipPrice.getBuyMoneys() * yearCount) + " 元购买 " + String.valueOf(yearCount) + " 年会员吗？", (payMode) -> {
                    return vipService.buyVip(selectedVipPrice.getVipPriceId(), payMode, 1, yearCount);
                });
            }
        } else if (v.getId() == R.id.vip_year_remove) {
            // Lower bound of one year; the label is refreshed only once the yearly price is known.
            if (yearCount > 1) {
                yearCount -= 1;
                if (selectedVipPrice != null) {
                    ((TextView) $(R.id.vip_year_buy_desc)).setText(String.valueOf(yearCount) + "年 " + String.valueOf(((int)selectedVipPrice.getBuyMoneys()) * yearCount) + "元");
                }
            }
        } else if (v.getId() == R.id.vip_year_add) {
            // Upper bound of 100 years, using the same label refresh as the decrement branch.
            if (yearCount < 100) {
                yearCount += 1;
                if (selectedVipPrice != null) {
                    ((TextView) $(R.id.vip_year_buy_desc)).setText(String.valueOf(yearCount) + "年 " + String.valueOf(((int)selectedVipPrice.getBuyMoneys()) * yearCount) + "元");
                }
            }
        }
    }

    /**
     * Shows a confirmation, then a payment-method choice, and only then calls request with the
     * chosen pay type and subscribes the result with the shared purchaseObserver. If paying is
     * true, no dialog is shown and the tap is ignored.
     */
    private void showConfirmDialog(String text, Function<Integer, Observable<HttpResult<HttpResponseV2<Object>>>> request) {
        if (!paying) {
            new MessageDialog.Builder(BuyVipActivity.this).setTitle("购买确认").setMessage(text).setNegativeText("取消").setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                ChoiceDialog.show(BuyVipActivity.this, "选择支付方式", Arrays.asList("支付宝", "微信支付"), -1, (selectedText, position) -> {
                    // The default 0 is the Alipay type, which the "支付宝" case uses as it stands.
                    int payType = 0;
                    // WeChat Pay uses type 3 and falls through to share the request with Alipay (type 0)
                    switch (selectedText) {
                        case "微信支付":
                            payType = 3;
                        case "支付宝":
                            ApiTool.apply(request.apply(payType), purchaseObserver);
                            break;
                        // Any other selected text sends no request.
                        default:
                    }
                });
            }).build().show();
        }
    }

    /**
     * The Up/Home button behaves like the back button; every other item goes to the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (purchaseObserver != null) {
            // The null check covers the case where the activity is destroyed before onCreate has
            // assigned the observer.
            purchaseObserver.cancel(true);
        }
    }
    /**
     * onActivityResult 获得支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (data == null || requestCode != Pingpp.REQUEST_CODE_PAYMENT) {
            // Ignores results from other request codes and results with no data.
            return;
        }

        Bundle bundle = data.getExtras();
        if (bundle == null) {
            // A missing bundle or missing pay_result ends handling silently, with no toast.
            return;
        }

        String result = bundle.getString("pay_result");
        if (result == null) {
            return;
        }

        String errorMsg = bundle.getString("error_msg"); // 错误信息
        String extraMsg = bundle.getString("extra_msg");

        // Each known result string shows one toast: "success", "fail", "cancel", "invalid"
        // (payment plugin not installed) and "unknown" (app process killed). Any other string
        // shows nothing.
        switch (result) {
            case "success":
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                break;
            case "fail":
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                break;
            case "cancel":
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                break;
            case "invalid":
                Toast.makeText(this, "支付插件未安装", Toast.LENGTH_SHORT).show();
                break;
            case "unknown":
                Toast.makeText(this, "app进程异常被杀死", Toast.LENGTH_SHORT).show();
                break;
        }

        // A failed payment also shows the buy-failed dialog, whose button only dismisses it.
        if (Objects.equals(result, "fail")) {
            View currentFocus = LayoutInflater.from(this).inflate(R.layout.layout_buy_failed, null);
            AlertDialog dialog = new AlertDialog.Builder(this).setView(currentFocus).show();
            currentFocus.findViewById(R.id.buy_failed_button).setOnClickListener((v) -> {
                dialog.dismiss();
            });
        }
    }
}
