/*
 * Shows the replenish-sign page for a sign-in streak. onCreate sets the layout, requests the VIP
 * value through vipCallback, and ties the toolbar's position, fade and scale to the app bar's
 * collapse offset. It then hands the streak count from the intent to ReplenishUtilView. Clicking
 * the underlined text view opens the VIP purchase route.
 */
package com.obvinor.servant.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.obvinor.common.BaseActivity;
import com.obvinor.mimikkoui.annotation.Autowired;
import com.obvinor.mimikkoui.annotation.Route;
import com.obvinor.mimikkoui.api.ServantApi;
import com.obvinor.mimikkoui.bn.o;
import com.obvinor.mimikkoui.fq.g;
import com.obvinor.mimikkoui.launcher.ARouter;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.VipValue;
import com.obvinor.servant.widgets.ReplenishUtilView;

/**
 * Shows the page to replenish sign.
 */
@Route(path = "/servant/replenishSign")
public class ReplenishSignActivity extends BaseActivity {
    private boolean unusedFlag = false;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;

    /**
     * Bound to this activity through the constructor argument. Success forwards the VIP value to
     * handleVip, and the start and finish hooks are overridden to do nothing.
     */
    private com.obvinor.common.utils.network.HttpCallback<VipValue> vipCallback = new com.obvinor.common.utils.network.HttpCallback<VipValue>(this) {
        @Override
        public void onSuccess(VipValue value) {
            handleVip(value);
        }

        public void handleVip(VipValue tempCourse) {
        }

        @Override
        public void onFinish(boolean isFromError) {

        }

        @Override
        public void onStart() {

        }
    };

    /**
     * Streak count passed by SignActivity. onCreate reads it straight from the intent, so it
     * becomes 0 when the extra is missing.
     */
    @Autowired
    int continuousDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replenish_sign);
        setHomeVisible(true);
        com.obvinor.common.utils.network.NetworkUtils.request(
                com.obvinor.common.utils.network.NetworkUtils.getRetrofit(this).create(ServantApi.class).getVipValue(), vipCallback
        );
        appBarLayout = (AppBarLayout) findCachedView(R.id.appbar);
        toolbar = (Toolbar) findCachedView(R.id.toolBar);
        // With the pivot at the top edge, the scaling below shrinks the toolbar toward its top.
        toolbar.setPivotY(0);
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Pivot X is reset on each offset change because the measured width is only known
            // after layout.
            toolbar.setPivotX(toolbar.getMeasuredWidth() / 2);
            // Moving the toolbar down by the amount the app bar scrolled up keeps it visually in
            // place while it fades and shrinks.
            toolbar.setTranslationY(-verticalOffset);
            // Example: an offset of -50 with a 100px toolbar gives progress 0.5, alpha 0.75 and
            // scale 0.95.
            float progress = (-verticalOffset) * 1.0F / toolbar.getMeasuredHeight();
            toolbar.setAlpha(1 - progress / 2);
            toolbar.setScaleX(1 - progress * 0.1f);
            toolbar.setScaleY(1 - progress * 0.1f);

        });
        continuousDays = getIntent().getIntExtra("continuoudays", 0);
        ReplenishUtilView replenishUtilView = (ReplenishUtilView) findCachedView(R.id.replenishUtilView);
        replenishUtilView.setContinuousDays(continuousDays);
        TextView textView = (TextView) findCachedView(R.id.text);
        // setFlags replaces all the paint flags with the underline flag alone rather than adding
        // to them.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        o.v(findCachedView(R.id.text)).subscribe(
                new g<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Opens the /user/buyvip route with FLAG_ACTIVITY_CLEAR_TASK, from this
                        // activity's context.
                        ARouter
                                .getInstance()
                                .build("/user/buyvip")
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation(ReplenishSignActivity.this);
                    }
                }
        );

    }

}
