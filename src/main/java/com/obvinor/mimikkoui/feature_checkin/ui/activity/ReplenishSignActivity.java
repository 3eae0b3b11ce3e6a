/*
 * Screen for replenishing missed check-ins, driven by ReplenishSignPresenter. The view hooks bind
 * views, set static text and start the presenter, then wire listeners. The presenter answers
 * through the IView methods, which push the card count, title and day list into
 * ReplenishDateLayout and open or close dialogs. Tapping a day sends the data back to the
 * presenter. At most one dialog is kept in mDialog, and each new one first dismisses the old one.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.common.contract.ReplenishSignContract;
import com.obvinor.common.dialog.TipDialog;
import com.obvinor.common.e.d;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.presenter.ReplenishSignPresenter;
import com.obvinor.mimikkoui.checkin_feature.R;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.RelenishDataBean;
import com.obvinor.mimikkoui.feature_checkin.ui.widgets.ReplenishDateLayout;
import com.obvinor.mimikkoui.toolkit.dialog.DialogHelper;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;

import java.util.List;

@d(path = "/checkin/replenishSign")
public class ReplenishSignActivity extends MvpActivity implements BaseQuickAdapter.OnItemClickListener,ReplenishSignContract.IView {

    private AppBarLayout appBar;
    private TextView headerLabel;
    private TextView becomeVipView;
    private FrameLayout dateContainer;
    private ReplenishDateLayout replenishLayout;
    private View headerLine;

    /**
     * Holds whichever dialog is showing, either the loading dialog or the confirm prompt, and is
     * null when none is showing.
     */
    private Dialog mDialog;

    @Override
    protected BasePresenter createPresenter() {
        return newReplenishPresenter();
    }

    /**
     * Kept as a separate factory so a subclass can supply its own presenter; createPresenter
     * delegates to it.
     */
    protected ReplenishSignPresenter newReplenishPresenter(){
        return new ReplenishSignPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_replenish_sign;
    }

    /**
     * Uses only the first of the four colors, for the header line, the replenish text and the
     * become-VIP link.
     */
    @Override
    protected void applyThemeColor(int param1, int param2, int param3, int param4) {
       headerLine.setBackgroundColor(param1);
       replenishLayout.setReplenishTextColor(param1);
       becomeVipView.setTextColor(param1);
    }

    @Override
    public void onInitView() {
        appBar=$(R.id.appbar);
        dateContainer= $(R.id.layout_date_container);
        replenishLayout=$(R.id.layout_replenish);
        becomeVipView=$(R.id.tv_become_vip);
        View mHeader = $(R.id.introduce_header);
        headerLabel= mHeader.findViewById(R.id.tv_header_label);
        headerLine=mHeader.findViewById(R.id.iv_header_line);
        // A pivot Y of 0 keeps the container's top edge fixed when the scroll listener scales it.
        dateContainer.setPivotY(0.0f);
        setThemeColorEnabled(true);
    }

    /**
     * Ends by calling the presenter's init, whose results come back through the IView setters into
     * the views bound in onInitView.
     */
    @Override
    public void onInitData() {
        headerLabel.setText(getResources().getString(R.string.resign_note));
        // setFlags replaces the paint's whole flag set with only the underline flag.
        becomeVipView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((ReplenishSignPresenter) mPresenter).init();
    }

    @Override
    public void onInitListener() {
        bindRxClick(R.id.tv_become_vip).subscribe(unused -> openShopCenter());
        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses. The container moves down by the scrolled distance, then fades and shrinks in
        // proportion to the scrolled share of its height. For example, a height of 200 and an
        // offset of -100 give a ratio of 0.5, which yields alpha 0.75 and scale 0.95 about the top
        // centre.
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            dateContainer.setPivotX(dateContainer.getMeasuredWidth() / 2);
            dateContainer.setTranslationY(-verticalOffset);
            float alpha = -verticalOffset * 1.0f / dateContainer.getMeasuredHeight();
            dateContainer.setAlpha(1.0f - alpha * 0.5f);
            dateContainer.setScaleX(1.0f - alpha * 0.1f);
            dateContainer.setScaleY(1.0f - alpha * 0.1f);
        });
        replenishLayout.getAdapter().setOnItemClickListener(this);
    }

    private void openShopCenter() {
        com.obvinor.common.di.d.OA()
                //商城中心
                .dh("/store/shopcenter")
                .hN(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .bJ(this);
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
    public void setReplenishData(List<RelenishDataBean> beans) {
        replenishLayout.setData(beans);
    }

    @Override
    public void showLoading() {
      // Dismisses first, so a repeated call cannot leave an older dialog with no reference left to
      // close it.
      dismissDialog();
      mDialog=DialogHelper.showLoading(this);
    }

    @Override
    public void dismissDialog() {
        // The null check turns extra calls into no-ops, and clearing the field lets the next
        // dialog start fresh.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * The date is formatted into the prompt text. yesCallback runs only on OK and may be null;
     * Cancel has no listener.
     */
    @Override
    public void showResignConfirm(String date, Runnable yesCallback) {
        dismissDialog();
        mDialog = new TipDialog.Builder(this)
                .setIcon(R.drawable.ic_image_tip_alert)
                .setMessage(getString(R.string.msg_confirm_resign, date))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (yesCallback != null) {
                        yesCallback.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Gives the presenter the adapter's whole list plus the tapped position, rather than the
     * single bean.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<RelenishDataBean> datas = replenishLayout.getAdapter().getData();
        ((ReplenishSignPresenter) mPresenter).selectDate(datas,position);
    }

    /**
     * Closes the dialog held in mDialog before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

}
