/*
 * Binds a list of feedback attachments to a recycler list through the quick-adapter library's
 * multi-item support. Items of type 1 render as attachment cells and items of type 2 as a footer
 * cell with a tinted icon. convert casts every item to AnnexItem, and bindItem then dispatches on
 * its type. bindFile picks a preview source, shows upload progress or failure text, and toggles
 * the delete and video overlays from the item's upload flags. Delete taps go to the listener given
 * to setDeleteListener.
 */
package com.obvinor.user.function.feedback.adater;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.gs.FileUtils;
import com.obvinor.common.gz.SkinManager;
import com.obvinor.common.ht.AnnexItem;
import com.obvinor.common.gu.ImageLoader;
import com.obvinor.common.log.Logger;
import com.obvinor.mimikkoui.photo_process.album.AlbumFile;
import com.obvinor.mimikkoui.toolkit.widget.VectorCompatTextView;
import com.obvinor.user.R;

import java.util.List;

public class FeedbackAnnexAdapter extends BaseMultiItemQuickAdapter {
    private static final String TAG = "FeedbackAnnexAdapter";

    /**
     * Read when a delete button is tapped, not when the row is bound, so a listener set after
     * binding still receives taps; while it is null, taps do nothing.
     */
    private OnAnnexClickListener deleteListener;

    public interface OnAnnexClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Only item types 1 and 2 get a layout here, so getItemType of every AnnexItem in the list
     * should return one of them.
     */
    public FeedbackAnnexAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_feedback_annex);
        addItemType(2, R.layout.item_feedback_annex_foot);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the list must be an AnnexItem; any other type fails this cast with
        // ClassCastException.
        bindItem(helper, (AnnexItem) item);
    }

    protected void bindItem(BaseViewHolder helper, AnnexItem item) {
        switch (item.getItemType()) {
            case 1:
                bindFile(helper, item);
                break;
            case 2:
                // The footer icon follows the skin theme color when skinning is enabled, otherwise
                // a fixed color resource, and this runs again on every bind.
                VectorCompatTextView fileCamera = helper.getView(R.id.iv_feedback_foot_pre);

                if (SkinManager.getInstance().isSkinEnabled()) {
                    fileCamera.setDrawableTint(SkinManager.getInstance().getSkinThemeColor());
                } else {
                    fileCamera.setDrawableTint(mContext.getResources().getColor(R.color.feedback_camera_tint_color));
                }

                break;
            default:
                break;
        }
    }

    /**
     * 加载文件
     */
    private void bindFile(BaseViewHolder helper, AnnexItem fileItem) {
        AlbumFile file = fileItem.getAlbumFile();
        ImageView imagePre = helper.getView(R.id.iv_feedback_pre);
        ImageView imageDel = helper.getView(R.id.iv_feedback_files_del);
        FrameLayout flVideo = helper.getView(R.id.fl_feedback_files_video);
        TextView tvContent = helper.getView(R.id.tv_feedback_item_upload);

        // The preview source falls back in order: local thumbnail, then local original file, then
        // remote path; if none of these exist, the empty string goes to the loader.
        String load = "";
        if (FileUtils.isFileExist(file.getThumbPath())) {
            load = file.getThumbPath();
        } else if (FileUtils.isFileExist(file.getPath())) {
            load = file.getPath();
        } else if (!TextUtils.isEmpty(fileItem.getRemotePath())) {
            load = fileItem.getRemotePath();
        }

        ImageLoader.getInstance().load(mContext, load, imagePre);

        // The status text stays visible until the upload completes.
        tvContent.setVisibility(fileItem.isUploadComplete() ? View.GONE : View.VISIBLE);
        if (fileItem.isUploadComplete()) {
            imageDel.setVisibility(fileItem.isDelete() ? View.VISIBLE : View.GONE);
            // After upload, the video marker can show only while the delete button is hidden.
            if (imageDel.getVisibility() == View.VISIBLE) {
                flVideo.setVisibility(View.GONE);
            } else {
                // media type 2 is a video
                flVideo.setVisibility(file.getMediaType() == 2 ? View.VISIBLE : View.GONE);
            }
        } else {
            // While an upload is running, the delete button stays hidden even if isDelete is true.
            imageDel.setVisibility(fileItem.isUploading() ? View.GONE : (fileItem.isDelete() ? View.VISIBLE : View.GONE));
            flVideo.setVisibility(View.GONE);
            // Each later check overwrites the text of an earlier one, so the large-file message
            // wins over the failure message, which wins over the uploading message.
            if (fileItem.isUploading()) {
                tvContent.setText(mContext.getString(R.string.text_msg_feedback_item_uploading));
            }
            if (fileItem.isUploadFailed()) {
                tvContent.setText(mContext.getString(R.string.text_msg_feedback_item_upload_failed));
            }
            if (fileItem.isFileLarge()) {
                tvContent.setText(R.string.text_msg_file_lagre);
            }
        }

        Logger.d(TAG, " item name = " + file.getName() +
                " , isUploading = " + fileItem.isUploading() +
                " , isUploadFail = " + fileItem.isUploadFailed() +
                " , isUploadComplete = " + fileItem.isUploadComplete() +
                " , isDelete = " + fileItem.isDelete() +
                " , isFileLarge = " + fileItem.isFileLarge());

        // A new click listener replaces the old one on every bind, and the position is read at
        // click time, so it reflects moves that happened after binding.
        imageDel.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onItemChildClick(this, v, helper.getAdapterPosition());
            }
        });
    }

    public void setDeleteListener(OnAnnexClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
