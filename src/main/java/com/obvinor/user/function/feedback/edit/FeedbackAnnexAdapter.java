/*
 * Binds the feedback attachment list with two row types: type 1 shows a file preview whose
 * overlays follow the item's upload and delete flags, and type 2 is a footer whose icon is tinted
 * with the skin theme color or a default color. A tap on a row's delete icon is reported through
 * the custom ItemChildClickListener, which passes the holder's position at click time; the
 * activity forwards it to the presenter's onAnnexChildClick.
 */
package com.obvinor.user.function.feedback.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.photo_process.album.AlbumFile;
import com.obvinor.mimikkoui.toolkit.widget.VectorCompatTextView;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.user.R;

import def.AccountSettings;
import def.FileChecker;
import def.LogWrapper;

import java.util.List;

/**
 * 反馈信息附件适配器
 */
public class FeedbackAnnexAdapter extends BaseMultiItemQuickAdapter<AnnexItem, BaseViewHolder> {

    private static final String TAG = "FeedbackAnnexAdapter";

    public FeedbackAnnexAdapter(List<AnnexItem> data) {
        super(data);
        // 1: 附件条目, 2: 尾部条目
        addItemType(1, R.layout.item_feedback_annex);
        addItemType(2, R.layout.item_feedback_annex_foot);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnnexItem item) {
        // Binding goes through the protected convertItem so subclasses can change it.
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, AnnexItem item) {
        // Item types other than 1 and 2 bind nothing.
        switch (item.getItemType()) {
            case 1:
                convertFileItem(helper, item);
                break;
            case 2:
                VectorCompatTextView vectorCompatTextView = helper.getView(R.id.iv_feedback_foot_pre);
                // Uses the skin color only when the skin theme is enabled; otherwise it uses the
                // module's default camera tint color.
                if (AccountSettings.getInstance().isSkinThemeEnabled()) {
                    vectorCompatTextView.setDrawableTint(AccountSettings.getInstance().getSkinThemeColor());
                }else {
                    vectorCompatTextView.setDrawableTint(mContext.getResources().getColor(R.color.feedback_camera_tint_color));
                }
                break;
        }
    }

    private void convertFileItem(BaseViewHolder helper, AnnexItem item) {
        AlbumFile albumFile = item.getAlbumFile();
        ImageView imageView = (ImageView) helper.getView(R.id.iv_feedback_pre);
        ImageView delete = (ImageView) helper.getView(R.id.iv_feedback_files_del);
        FrameLayout video = (FrameLayout) helper.getView(R.id.fl_feedback_files_video);
        TextView upload = (TextView) helper.getView(R.id.tv_feedback_item_upload);
        // Preview source fallback: the local thumbnail, then the local file, then the item's URL;
        // if none is available, an empty path is passed to the loader.
        String filePath = "";
        if (FileChecker.exists(albumFile.getThumbPath())){
            filePath = albumFile.getThumbPath();
        }else if (FileChecker.exists(albumFile.getPath())){
            filePath = albumFile.getPath();
        }else if (!TextUtils.isEmpty(item.getUrl())){
            filePath = item.getUrl();
        }
        ImageLoader.getInstance().load(mContext,filePath,imageView);
        // The status label stays visible until the upload is complete.
        upload.setVisibility(item.isUploadComplete() ? View.GONE : View.VISIBLE);
        if (item.isUploadComplete()) {
            // After upload, the delete icon follows isDelete, and the video overlay appears only
            // when the delete icon is hidden and the media type is 2.
            delete.setVisibility(item.isDelete() ? View.VISIBLE : View.GONE);
            //如果删除图片显示,则视频窗口不显示
            if (delete.getVisibility() == View.VISIBLE) {
                video.setVisibility(View.GONE);
            }else {
                //删除图片不显示时,视频文件显示视频窗口
                video.setVisibility(albumFile.getMediaType() == 2 ? View.VISIBLE : View.GONE);
            }
        }else {
            // During upload the delete icon is hidden; otherwise it follows isDelete, and the
            // video overlay is always hidden.
            delete.setVisibility(item.isUploading() || !item.isDelete() ? View.GONE : View.VISIBLE);
            video.setVisibility(View.GONE);
            // The checks run in order, and a later one overwrites the text. If flags overlap,
            // "file too large" wins over "upload failed", which wins over "uploading".
            if (item.isUploading()) {
                upload.setText(mContext.getString(R.string.text_msg_feedback_item_uploading));
            }
            if (item.isUploadFail()) {
                upload.setText(mContext.getString(R.string.text_msg_feedback_item_upload_failed));
            }
            if (item.isFileLarge()) {
                upload.setText(R.string.text_msg_file_lagre);
            }
        }
        LogWrapper.d(TAG," item name = " + albumFile.getName()
                + " , isUploading = " + item.isUploading()
                + " , isUploadFail = " + item.isUploadFail()
                + " , isUploadComplete = " + item.isUploadComplete()
                + " , isDelete = " + item.isDelete()
                + " , isFileLarge = " + item.isFileLarge()
        );
        // The listener is replaced on every bind and reads the position only when clicked, so it
        // reports the row's current index even after items shift.
        delete.setOnClickListener(view -> onDeleteClick(helper,view));
    }

    /**
     * 删除图片回调
     * @param itemAdapter 条目ViewHolder
     * @param view 点击的视图
     */
    private void onDeleteClick(BaseViewHolder itemAdapter,View view){
        // Delete taps do nothing until setItemChildClickListener has been called.
        if (itemChildClickListener != null){
            itemChildClickListener.onClick(FeedbackAnnexAdapter.this,view,itemAdapter.getAdapterPosition());
        }
    }

    /**
     * 附件列表条目子视图点击回调
     */
    private ItemChildClickListener itemChildClickListener;

    /**
     * Only one listener is kept, and a new call replaces the previous one.
     */
    public void setItemChildClickListener(ItemChildClickListener onItemChildClickListener) {
        itemChildClickListener = onItemChildClickListener;
    }

    /**
     * 反馈信息附件列表条目子视图点击监听事件
     */
    public interface ItemChildClickListener {
        /**
         * 点击回调
         *
         * @param adapter  列表适配器
         * @param view     绑定的view
         * @param position 下标索引
         */
        void onClick(BaseQuickAdapter adapter, View view, int position);
    }
}
