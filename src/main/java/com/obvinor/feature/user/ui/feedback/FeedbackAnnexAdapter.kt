/*
 * Binds feedback attachment items in a multi-type list: file items get a preview image and
 * upload-state overlays, and select items use their own layout with nothing bound here. For each
 * file item, convert picks one image source, hands it to the image loader, then derives visibility
 * flags and a tip string from fileStatus and fileType. The adapter keeps no state beyond the
 * type-to-layout mapping set up in init.
 */
package com.obvinor.feature.user.ui.feedback

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obvinor.feature.user.R
import com.obvinor.feature.user.repo.pojo.FeedbackFileInfo

import annex.AnnexItem

import ua.loadImage

import util.FileUtils
import util.Logger
import yb.UrlUtils

class FeedbackAnnexAdapter : BaseMultiItemQuickAdapter<AnnexItem, BaseViewHolder>(null) {
    companion object {
        private const val TAG = "FeedbackAnnexAdapter"
    }

    init {
        // Each AnnexItem's type picks which of these two layouts is inflated, and convert switches
        // on the same constants.
        addItemType(AnnexItem.TYPE_FILE, R.layout.item_feedback_annex)
        addItemType(AnnexItem.TYPE_SELECT, R.layout.item_feedback_annex_select)
    }

    override fun convert(helper: BaseViewHolder, item: AnnexItem) {
        when (helper.itemViewType) {
            AnnexItem.TYPE_FILE -> {
                // A file item without fileInfo is skipped, so none of its views are updated.
                val annex = item.fileInfo ?: return
                var path: String? = null
                // Local copies come before the network, in the order thumbnail, cache, original
                // file, remote URL; for example, if thumbPath is missing but cachePath exists,
                // cachePath is loaded, and if none qualifies the loader gets null.
                path = when {
                    FileUtils.isFileExists(annex.thumbPath) -> {
                        annex.thumbPath
                    }

                    FileUtils.isFileExists(annex.cachePath) -> {
                        annex.cachePath
                    }

                    FileUtils.isFileExists(annex.filePath) -> {
                        annex.filePath
                    }

                    UrlUtils.isUrl(annex.remotePath) -> {
                        annex.remotePath
                    }

                    else -> {
                        null
                    }
                }
                Logger.log(TAG, " convert .. file Path : $path , status : ${annex.fileStatus}")
                helper.itemView.findViewById<ImageView>(R.id.iv_feedback_pre)?.loadImage {
                    load(path).apply(
                        RequestOptions()
                            .override(4000)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .centerCrop()
                    )
                }
                // 视频播放按钮提示
                val isUploaded = annex.fileStatus == FeedbackFileInfo.FILE_STATUS_UPLOADED
                // The play icon flag is true only for an uploaded video.
                val isVideoPlay =
                    annex.fileType == FeedbackFileInfo.FILE_TYPE_VIDEO && isUploaded && annex.fileStatus != FeedbackFileInfo.FILE_STATUS_DELETE
                val isDeletable = annex.fileStatus == FeedbackFileInfo.FILE_STATUS_DELETE

                // The flag passed for the upload text is true for every status except uploaded and
                // delete, and the other two icons take isVideoPlay and isDeletable.
                helper.setGone(R.id.tv_feedback_item_upload, !isUploaded && !isDeletable)
                    .setGone(
                        R.id.iv_feedback_files_video,
                        isVideoPlay
                    )
                    .setGone(
                        R.id.iv_feedback_files_del,
                        isDeletable
                    )

                // Upload-failed and large-file statuses get their own tips, and every other
                // status, uploaded included, gets the uploading tip.
                val tips: Int = when (annex.fileStatus) {
                    FeedbackFileInfo.FILE_STATUS_UPLOAD_FAILED -> {
                        R.string.user_feedback_item_uploading_failed_tip
                    }

                    FeedbackFileInfo.FILE_STATUS_LARGE -> {
                        R.string.user_feedback_upload_annex_lagre_tip
                    }

                    else -> {
                        R.string.user_feedback_item_uploading_tip
                    }
                }
                if (tips != -1) {
                    helper.itemView.findViewById<TextView>(R.id.tv_feedback_item_upload)
                        ?.setText(tips)
                }
            }

            else -> return
        }
    }
}
