/*
 * Checks a feedback reply before sending it. The content must be at least 12 characters, and no
 * attached file may still be uploading. It then sends the reply with the remote paths of the ready
 * files and posts true or false to submitResult.
 */
package com.obvinor.feature.user.ui.feedback.reply

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.user.R
import com.obvinor.feature.user.repo.pojo.FeedbackFileInfo
import com.obvinor.feature.user.ui.feedback.FeedbackViewModel
import kotlinx.coroutines.launch
import util.EditTextUtils

class FeedbackReplyViewModel(application: Application) : FeedbackViewModel(application) {

    val submitResult = MutableLiveData<Boolean>()

    fun submitFeedback(content: String, type: Int) {
        // The shared requesting flag drops repeat taps while a reply is in flight; it is set just
        // before launch and cleared once the request returns.
        if (requesting) {
            return
        }
        if (TextUtils.isEmpty(content) || content.length < 12) {
            errorTipLiveData.value = R.string.user_feedback_item_input_content_verify_tip
            return
        }
        if (getReadyFiles().any { it.fileStatus == FeedbackFileInfo.FILE_STATUS_UPLOADING }) {
            errorTipLiveData.value = R.string.user_feedback_upload_annex_not_complete_tip
            return
        }
        // Files with no remote path are filtered out first, so the !! cannot meet null.
        val paths = getReadyFiles().filter { !it.remotePath.isNullOrEmpty() }.map { it.remotePath!! }
        requesting = true
        viewModelScope.launch {
            val result = EditTextUtils.request(getApplication()) {
                sessionStore.replyFeedback(paths, content, type)
            }
            // A non-null result means the reply was accepted
            requesting = false
            submitResult.value = result != null
        }
    }

}
