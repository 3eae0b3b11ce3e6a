/*
 * Shows servant appearances in a three-column grid and relays user actions to an
 * AppearanceListContract.Presenter. handleIntent starts loading, and the presenter's lists come
 * back through showAppearances. A tap passes the whole list and the position to selectItem, the
 * menu's save button calls save, and the prompt from confirmDownload calls downloadAppearance on
 * OK. One progress dialog is kept in a field so that showLoading, dismissDialog and onDestroy can
 * replace or close it.
 */
package com.obvinor.servant.function.appearance;

import android.app.Dialog;
import android.content.DialogInterface;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.utils.DensityUtils;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.ServantAppearanceData;
import com.obvinor.servant.function.appearance.adater.AppearanceListAdapter;

import def.GridSpacingItemDecoration;
import def.ProgressDialogs;
import def.PromptDialog;

import java.util.List;

/**
 * Servant外观列表
 */
public class AppearanceListActivity extends MvpActivity
        implements AppearanceListContract.AppearanceListView {

    private AppearanceListAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Progress dialog from showLoading; null whenever none is tracked.
     */
    private Dialog dialog;

    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_list;
    }

    protected AppearancePresenter createPresenter() {
        return new AppearancePresenter();
    }

    @Override
    public void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        setBackEnabled(true);
    }

    @Override
    public void initData() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // One gap value serves as both the grid spacing and the extra bottom padding, so the last
        // row gets the same margin as the gap between rows.
        int space = DensityUtils.dip2px(10.0F);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(space, space, false, true));
        mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(),
                mRecyclerView.getPaddingRight(), space);
        // Created before handleIntent so that any showAppearances call it triggers finds an
        // adapter.
        adapter = new AppearanceListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        ((AppearanceListContract.Presenter) presenter).handleIntent(getIntent());
    }

    @Override
    public void initListeners() {
        setMenuText(R.string.save, v -> onSaveClicked(v));

        // Relies on adapter having been created in initData.
        adapter.setOnItemClickListener((adapter, view, position) -> onAppearanceClicked(adapter, view, position));
    }

    private void onSaveClicked(View v) {
        ((AppearanceListContract.Presenter) presenter).save();
    }

    private void onAppearanceClicked(BaseQuickAdapter adapter, View view, int position) {
        final List data = adapter.getData();
        // Drops stale taps: a missing list, or position 5 on a 5-item list, returns here instead
        // of reaching the presenter.
        if (data == null || position >= data.size()) {
            return;
        }
        ((AppearanceListContract.Presenter) presenter).selectItem(data, position);
    }

    @Override
    public void showAppearances(List<ServantAppearanceData> items) {
        // Items are replaced only when the new list is longer. With 0 shown and 4 received the
        // items are swapped in; with 4 shown and 4 received the current objects are only redrawn.
        if (adapter.getData().size() < items.size()) {
            adapter.clearAll();
            adapter.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void confirmDownload(ServantAppearanceData data) {
        new PromptDialog.Builder(this).setIcon(R.drawable.ic_prompt_download_100dp)
                .setMessage(getString(R.string.servant_download_appearance_msg, data.getAppearanceName()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> onDownloadConfirmed(data, dialog, which)).show();
    }

    private void onDownloadConfirmed(ServantAppearanceData data, DialogInterface dialog, int which) {
        ((AppearanceListContract.Presenter) presenter).downloadAppearance(data);
    }

    @Override
    public void showLoading() {
        // A destroyed activity cannot host a new dialog window, so loading is skipped then.
        if (isDestroyed()) {
            return;
        }
        // Closing any earlier dialog first keeps one tracked dialog at a time.
        dismissDialog();
        dialog = ProgressDialogs.show(this);
    }

    @Override
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared even if the dialog was already hidden, so the next showLoading
        // starts fresh.
        dialog = null;
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the activity goes away avoids leaking its window.
        dismissDialog();
        super.onDestroy();
    }
}
