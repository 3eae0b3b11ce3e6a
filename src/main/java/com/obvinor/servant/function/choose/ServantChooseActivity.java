/*
 * Lists the user's servants with level, favorability, a status label and a delete action, loading
 * them through ServantChoosePresenter. loadServants clears the adapter, shows its loading view and
 * asks the presenter for data. refreshList and onLoadFinished are the view callbacks for results,
 * and a failure shows an error view whose retry calls loadServants again. A tap on a row's status
 * label is dispatched by its numeric status to use, download or unzip the servant. The delete
 * label removes the servant's files after a prompt and posts the servant id on RxBus.
 */
package com.obvinor.servant.function.choose;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.utils.FileHelper;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.ServantItemModel;
import com.obvinor.servant.utils.ServantFileUtils;

import def.DebugLog;
import def.ProgressDialogs;
import def.PromptDialog;
import def.Route;
import def.ToastUtils;

import java.util.List;

/**
 * 管理已有的servant,可以切换显示和删除
 */
@Route(path = "/servant/choose")
public class ServantChooseActivity extends MvpActivity
        implements ServantChooseContract.ServantChooseView {
    private static final String TAG = "ServantChooseActivity";
    private ServantItemAdapter adapter;
    private RecyclerView mRecyclerView;

    /**
     * Holds either the progress dialog from showDialog or the delete prompt from confirmDelete.
     * While the prompt is open, showDialog does nothing and dismissDialog closes the prompt.
     */
    private Dialog mDialog;

    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    public void initViews() {
        mRecyclerView = (RecyclerView) $(R.id.servant_choose_recycler);
    }

    @Override
    public void initData() {
        setBackEnabled(true);
        // The adapter is built on the list the presenter exposes through getServants.
        adapter = new ServantItemAdapter(((ServantChoosePresenter) presenter).getServants());

        // Vertical gap in pixels that SpaceItemDecoration puts above every row except the first.
        final int space = getResources()
                .getDimensionPixelOffset(R.dimen.servant_list_item_space);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        adapter.setOnErrorRetryListener(() -> loadServants());
        loadServants();
    }

    @Override
    public void initListeners() {
        adapter.setOnErrorRetryListener(() -> loadServants());
        adapter.setOnItemChildClickListener((adapter, view, position) ->
                onChildClicked(adapter, view, position));
    }

    private void onChildClicked(BaseQuickAdapter adapter, View view, int position) {
        // getItem gives null for a position outside the data, for example a tap arriving just
        // after clearAll, so such taps are dropped.
        final ServantItemModel item = (ServantItemModel) adapter.getItem(position);
        if (item == null) {
            return;
        }
        final int id = view.getId();
        if (id == R.id.tv_servant_choose_delete) {
            confirmDelete(item);
        } else if (id == R.id.tv_servant_choose_status) {
            // Codes follow getStatusText's labels. 0 (not in use) is applied. 3, 5 and 6 (need
            // download, paused, failed) start the download. 7, 9 and 10 (unzip, paused, failed)
            // start unzipping. 1, 4, 8 and any other code ignore the tap.
            switch (item.getStatus()) {
                case 0:
                    ((ServantChoosePresenter) presenter).useServant(item);
                    break;
                case 3:
                case 5:
                case 6:
                    ((ServantChoosePresenter) presenter).downloadServant(item);
                    break;
                case 7:
                case 9:
                case 10:
                    ((ServantChoosePresenter) presenter).unzipServant(item);
                    // The status is set to 8, the unzipping label, and redrawn at once, so the row
                    // shows the request without waiting for the presenter.
                    item.setStatus(8);
                    refreshList();
                    break;
            }
        }
    }

    private void confirmDelete(ServantItemModel item) {
        // Only status 0 rows can be deleted, which matches the visibility rule in isDeletable.
        if (item.getStatus() != 0) {
            return;
        }
        mDialog = new PromptDialog.Builder(this)
                .setIcon(R.drawable.ic_prompt_clean_100dp)
                .setMessage(getString(R.string.servant_clear_model_msg, item.getName()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> deleteModel(item, dialog, which))
                .show();
    }

    private void deleteModel(ServantItemModel item, final DialogInterface dialog, final int which) {
        String servantPath = ServantFileUtils.getServantPath(item.getServantId());
        // Success needs both a true delete result and the path no longer existing, so a delete
        // that leaves files behind counts as failure.
        boolean isDeleteSuccess = FileHelper.deleteFile(servantPath);
        boolean isDeleteExit = FileHelper.exists(servantPath);
        if (isDeleteSuccess && !isDeleteExit) {
            ToastUtils.show(getContext(), "删除成功!");
            // Status 3 turns the row into a download candidate, so tapping its status label
            // fetches the servant again.
            item.setStatus(3);
            DebugLog.d(TAG, "  onDeleteServantModel success " + ServantFileUtils.getServantFileName(item.getServantId())
                    + " servantId " + item.getServantId());
            // Tells RxBus subscribers of event code 196648 which servant id lost its files.
            RxBus.getInstance().post(196648, item.getServantId());
            refreshList();
        } else {
            ToastUtils.show(getContext(), "删除失败!");
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // Guards against applySkin arriving before initData has created the adapter.
        if (adapter != null) {
            adapter.applyThemeColors(this);
        }
    }

    private void loadServants() {
        // Clearing first means the loading view replaces the old rows while the request runs.
        adapter.clearAll();
        adapter.showLoading();
        ((ServantChoosePresenter) presenter).requestServants();
    }

    protected ServantChoosePresenter createPresenter() {
        return new ServantChoosePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_servant_choose;
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished(boolean success) {
        // Success needs no action here; only failure swaps in the error view with its retry.
        if (!success) {
            adapter.showErrorView();
        }
    }

    @Override
    public void showDialog() {
        // At most one progress dialog is shown, and a destroyed activity cannot host a new window.
        if (isDialogShowing() || isDestroyed()) {
            return;
        }
        mDialog = ProgressDialogs.show(this);
    }

    @Override
    public void dismissDialog() {
        // Nulling after dismiss lets isDialogShowing and showDialog start fresh next time.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        // Closes whichever dialog is held before the activity goes away, avoiding a leaked window.
        dismissDialog();
        super.onDestroy();
    }

    private class ServantItemAdapter extends BaseRecyclerAdapter {

        public ServantItemAdapter(List<ServantItemModel> data) {
            super(R.layout.item_servant_choose, data);
        }

        protected void bindView(BaseViewHolder holder, ServantItemModel item) {
            final TextView deleteView =
                    (TextView) holder.getView(R.id.tv_servant_choose_delete);
            // The delete action appears only for status 0 rows whose servant path exists on disk.
            deleteView.setVisibility(isDeletable(item) ? View.VISIBLE : View.GONE);
            final ProgressBar loveBar = (ProgressBar) holder
                    .getView(R.id.servant_choose_love_progressbar);
            // Max is set before progress so the bar clamps favorability against the new maximum.
            loveBar.setMax(item.getMaxFavorability());
            loveBar.setProgress(item.getFavorability());
            holder.setText(R.id.servant_choose_level, mContext.getString(R.string.servant_lv_txt,
                    item.getLevel()))
                    .setText(R.id.servant_choose_name, item.getName())
                    .setText(R.id.servant_choose_love_value, mContext
                            .getString(R.string.servant_love_value, item.getFavorability()))
                    .setText(R.id.tv_servant_choose_status, getStatusText(item.getStatus()));
            ImageLoader.getInstance().loadImage(mContext, item.getImageUrl(), holder
                    .getView(R.id.servant_choose_head));
            // These child clicks feed setOnItemChildClickListener, which routes them to
            // onChildClicked.
            holder.addOnClickListener(R.id.tv_servant_choose_delete);
            holder.addOnClickListener(R.id.tv_servant_choose_status);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindView(holder, (ServantItemModel) item);
        }

        private String getStatusText(int status) {
            @StringRes
            int msg = -1;
            switch (status) {
                case 0:
                    msg = R.string.servant_status_un_use;
                    break;
                case 1:
                    msg = R.string.servant_status_in_use;
                    break;
                case 3:
                    msg = R.string.servant_status_need_download;
                    break;
                case 4:
                    msg = R.string.servant_status_downloading;
                    break;
                case 5:
                    msg = R.string.servant_status_downloading_pause;
                    break;
                case 6:
                    msg = R.string.servant_status_downloading_error;
                    break;
                case 7:
                    msg = R.string.servant_status_unzip;
                    break;
                case 8:
                    msg = R.string.servant_status_unzip_ing;
                    break;
                case 9:
                    msg = R.string.servant_status_unzip_pause;
                    break;
                case 10:
                    msg = R.string.servant_status_unzip_error;
                    break;
            }
            return msg != -1 ? mContext.getString(msg) : "";
        }

        private boolean isDeletable(ServantItemModel item) {
            String path = ServantFileUtils.getServantPath(item.getServantId());
            return FileHelper.exists(path)
                    && item.getStatus() == 0;
        }
    }

    /**
     * Empty body: the inset values passed in are not applied to this activity's views.
     */
    protected void applyWindowInsets(int l, int t, int r, int b) {
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Every row except adapter position 0 gets space above it, so gaps appear only between
            // rows and not above the first.
            if (parent.getChildAdapterPosition(view) != 0)
                outRect.top = space;

        }
    }
}
