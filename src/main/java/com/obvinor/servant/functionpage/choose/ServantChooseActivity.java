/*
 * Screen that lists servant items in a vertical RecyclerView and reloads them through a
 * ServantChoosePresenter. The adapter is built over the presenter's own servant list, so a load
 * only has to fill that list and call back onDataChanged to refresh the rows. reloadData clears
 * the rows, shows the adapter's loading state and asks the presenter to load; the presenter
 * reports back through onLoadingStateChanged, showDialog and dismissDialog. initRecyclerView reads
 * mRecyclerView, so onInitView has to run before onInitData.
 */
package com.obvinor.servant.functionpage.choose;

import android.app.Dialog;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvinor.common.router.Route;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.mimikkoui.ui_toolkit_library.dialog.DialogUtils;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.servant.R;
import com.obvinor.servant.functionpage.choose.ServantChooseContract.ServantChooseView;

@Route(path = "/servant/choose")
public class ServantChooseActivity extends MvpActivity implements ServantChooseView {

    private RecyclerView mRecyclerView;
    private ServantChooseAdapter mAdapter;

    private Dialog mDialog;

    @Override
    protected BasePresenter createPresenter() {
        // Subclasses can override newPresenter to supply a different presenter, but every other
        // method casts mPresenter to ServantChoosePresenter, so the override must return that
        // type.
        return newPresenter();
    }

    /**
     * Puts a fixed gap between rows: each row except the first gets `spacing` pixels above it, so
     * the list has no gap at its top.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Space above every item except the first
            if (parent.getChildAdapterPosition(view) != 0) {
                // With spacing 16, the rows at positions 1, 2, … get a top offset of 16 and
                // position 0 keeps 0. A view with no adapter position (-1) is not 0, so it also
                // gets the gap.
                outRect.top = spacing;
            }
        }
    }

    @Override
    public void onInitView() {
        mRecyclerView = $(R.id.servant_choose_recycler);
    }

    @Override
    public void onInitData() {
        setBackEnabled(true);

        // The adapter must exist before reloadData, which calls clearAll and showLoading on it.
        initRecyclerView();

        reloadData();
    }

    @Override
    public void onInitListener() {

    }

    private void initRecyclerView() {
        // The adapter holds the presenter's list itself, not a copy. The presenter is passed along
        // so each row can send its clicks to it.
        mAdapter = new ServantChooseAdapter(
                ((ServantChoosePresenter) mPresenter).getServantList(), ((ServantChoosePresenter) mPresenter));
        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // getDimension returns pixels as a float; the cast drops the fraction.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(
                (int) getResources().getDimension(R.dimen.servant_list_item_space)));

        // A reload request from the adapter runs the same clear, loading and load steps as the
        // first load.
        mAdapter.setOnReloadListener(() -> {
            reloadData();
        });
    }

    @Override
    public void applySkin() {
        super.applySkin();

        // This guards the case where a skin is applied before initRecyclerView has created the
        // adapter.
        if (mAdapter != null)
            mAdapter.applySkin(this);
    }

    private void reloadData() {
        // Clearing first stops old rows from showing next to the loading indicator while the
        // presenter refills the shared list.
        mAdapter.clearAll();
        mAdapter.showLoading();
        ((ServantChoosePresenter) mPresenter).loadData();
    }

    protected ServantChoosePresenter newPresenter() {
        return new ServantChoosePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_servant_choose;
    }

    @Override
    protected void onLayoutChanged(int width, int height, int newWidth, int newHeight) {

    }

    @Override
    public void onDataChanged() {
        // A full rebind, because the presenter changes the shared list in place and sends no
        // positions.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onLoadingStateChanged(boolean loading) {
        // Only the end of loading acts here. The start needs nothing, because reloadData has
        // already shown the loading state.
        if (!loading) {
            mAdapter.hideLoading();
        }
    }

    @Override
    public void showDialog() {
        // No second dialog is stacked on one that is still showing, and none is opened on a
        // destroyed activity.
        if (!isDialogShowing() && !isDestroyed()) {
            mDialog = DialogUtils.showLoadingDialog(this,"");
        }
    }

    @Override
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Clearing the field lets isDialogShowing report false, so the next showDialog creates
            // a new dialog.
            mDialog = null;
        }
    }

    private boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down, so it does not outlive the
        // activity's window.
        dismissDialog();
        super.onDestroy();
    }
}
