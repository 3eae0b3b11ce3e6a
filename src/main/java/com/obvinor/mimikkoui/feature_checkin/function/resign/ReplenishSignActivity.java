/*
 * Screen for re-signing missed check-in days. It is an MVP activity whose ReplenishSignPresenter
 * drives it through the ReplenishView callbacks: the card count, the date title, the date list,
 * loading, and a confirm dialog. Tapping a date passes the current list and position to the
 * presenter, and the confirm button runs the presenter's Runnable. An explanation text carries a
 * link span that opens the shop centre, and the date header fades and shrinks as the app bar
 * collapses. mDialog holds at most one dialog at a time, since both loading and confirm dismiss
 * the previous one first.
 */
package com.obvinor.mimikkoui.feature_checkin.function.resign;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.RelenishDataBean;
import com.obvinor.mimikkoui.feature_checkin.ui.widgets.ReplenishDateLayout;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;

import def.AccountSettings;
import def.DebugLog;
import def.DialogBuilder;
import def.ProgressDialogs;
import def.R;
import def.LinkTextUtils;
import def.Route;
import def.Router;
import def.ScrollUtils;

import java.util.List;

@Route(path = "/checkin/replenishSign", extras = 1)
public class ReplenishSignActivity extends MvpActivity implements BaseQuickAdapter.OnItemClickListener, NewsSearchPresenter.ReplenishView {
    private static final String TAG = "ReplenishSignActivity";
    private TextView replenishExplainText;
    private ReplenishDateLayout replenishLayout;
    private FrameLayout dateContainer;
    private AppBarLayout appBar;
    private Dialog mDialog;
    /**
     * The last app bar offset: 0 when fully expanded and negative while collapsing; animateToToday
     * reads it.
     */
    private int scrollOffset;
    private TextView headerLabel;
    private View headerLine;
    /**
     * Set after the first list delivery so that the scroll step in setReplenishData runs only
     * once.
     */
    private boolean dataLoaded;

    /**
     * createPresenter delegates here, so overriding this method is how a different presenter is
     * supplied.
     */
    protected ReplenishSignPresenter newReplenishPresenter() {
        return new ReplenishSignPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replenish_sign;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newReplenishPresenter();
    }

    /**
     * Only themeColor is applied, to the header line and the count text.
     */
    @Override
    protected void applySkinColors(int themeColor, int themeColorDarkness, int contentBgColor, int textColor) {
        headerLine.setBackgroundColor(themeColor);
        replenishLayout.setReplenishTextColor(themeColor);
    }

    @Override
    public void initViews() {
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        dateContainer = findViewById(R.id.layout_date_container);
        replenishLayout = (ReplenishDateLayout) findViewById(R.id.layout_replenish);
        replenishExplainText = (TextView) findViewById(R.id.replenish_explain_text);
        @StringRes int resId = R.string.replenish_explain_text_all;
        // The callback turns each link sequence into a fresh ShopLinkSpan; LinkMovementMethod is
        // needed for ClickableSpans to receive taps.
        replenishExplainText.setText(LinkTextUtils.buildLinkText(getString(resId),sequence -> createLinkSpan(sequence)));
        replenishExplainText.setMovementMethod(LinkMovementMethod.getInstance());

        View header = findViewById(R.id.introduce_header);
        headerLabel = header.findViewById(R.id.tv_header_label);
        headerLine = header.findViewById(R.id.iv_header_line);

        // A vertical pivot of 0 makes the container shrink toward its top edge, keeping it
        // anchored under the app bar.
        dateContainer.setPivotY(0);
        setBackEnabled(true);
    }

    private Object createLinkSpan(final CharSequence url) {
        return new ShopLinkSpan();
    }


    @Override
    public void initData() {
        // The label is set before the presenter starts its work.
        headerLabel.setText(getResources().getString(R.string.resign_note));
        ((ReplenishSignPresenter) presenter).init();
    }

    @Override
    public void initListeners() {
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> onAppBarOffsetChanged(layout, offset));
        replenishLayout.getAdapter().setOnItemClickListener(this);
    }

    /**
     * Example: with a measured height of 400 and an offset of -200, offsetAlpha is 0.5, alpha is
     * 0.75, scale is 0.95, and translationY is +200. That translation cancels the collapse
     * movement, so the container stays in place while it fades and shrinks.
     */
    private void onAppBarOffsetChanged(AppBarLayout layout, int offset) {
        scrollOffset = offset;
        // The pivot is recomputed on each offset from the measured width, so horizontal scaling
        // stays centred even after a width change.
        dateContainer.setPivotX(dateContainer.getMeasuredWidth() / 2);
        dateContainer.setTranslationY(-offset);
        float offsetAlpha = (-offset * 1.0f) / dateContainer.getMeasuredHeight();
        dateContainer.setAlpha(1f - offsetAlpha * 0.5f);
        float scale = 1f - offsetAlpha * 0.1f;
        dateContainer.setScaleX(scale);
        dateContainer.setScaleY(scale);
    }

    /**
     * A link style that follows the skin theme colour with an underline; a tap opens the shop
     * centre.
     */
    private class ShopLinkSpan extends ClickableSpan {
        String url;

        @Override
        public void onClick(@NonNull View widget) {
            DebugLog.d(TAG, "onClick url=" + url);
            openStore();
        }

        public ShopLinkSpan() {
            super();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // The theme colour is read on every redraw, so a skin change shows up on the next
            // draw.
            ds.setColor(AccountSettings.getInstance().getSkinThemeColor());
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }

    /**
     * 打开 小店中心
     */
    private void openStore() {
        // Navigates by route to the shop centre, passing the clear-task flag and the WhichPage
        // extra set to "Vip".
        Router.getInstance()
                .build("/store/shopcenter")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withString("WhichPage", "Vip")
                .navigation(this);
    }

    @Override
    public void setReplenishCardCount(int count) {
        replenishLayout.setReplenishCardCount(count);

    }

    @Override
    public void setDateTitle(String title) {
        replenishLayout.setDateTitle(title);
    }

    @Override
    public void setReplenishData(List<RelenishDataBean> dateBeanList) {
        replenishLayout.setData(dateBeanList);
        if (!dataLoaded) {
            // Posting waits until the view has been laid out; the scroll state depends on whether
            // the app bar is collapsed at that moment.
            replenishLayout.post(this::animateToToday);
        }
        dataLoaded = true;
    }

    private void animateToToday() {
        ScrollUtils.applyScrollState(this, scrollOffset != 0);
    }

    @Override
    public void showLoading() {
        // Any current dialog is dismissed first, so a previous one is never left open without a
        // reference.
        hideLoading();

        mDialog = ProgressDialogs.show(this);
    }

    @Override
    public void hideLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void showResignConfirm(String content, Runnable runnable) {
        hideLoading();

        // Cancel has no listener and only closes the dialog; mDialog keeps the reference until the
        // next hideLoading.
        mDialog = new DialogBuilder.Builder(this)
                .setIcon(R.drawable.ic_image_tip_alert)
                .setMessage(getString(R.string.msg_confirm_resign, content))
                .setPositiveButton(android.R.string.ok, (di, which) -> onConfirmClick(runnable,di,which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The dialog and button arguments are ignored; a null Runnable makes OK only close the dialog.
     */
    private static void onConfirmClick(Runnable runnable, DialogInterface di, int which) {
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The list is read from the layout's adapter, the same adapter this listener was
        // registered on in initListeners.
        List<RelenishDataBean> beanList = replenishLayout.getAdapter().getData();
        ((ReplenishSignPresenter) presenter).onDateClick(beanList, position);
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps a dialog from outliving its destroyed activity window.
        hideLoading();
        super.onDestroy();
    }
}
