/*
 * Lets the user reply to one feedback issue with text and file attachments, then submit them
 * through FeedbackReplyViewModel. The view model owns the attachment list and upload state and
 * pushes changes through LiveData, which the activity turns into adapter refreshes, toasts and a
 * result dialog. Taps on attachment rows are routed by item type and upload status back into view
 * model calls, and file picking asks for permissions before opening the system document picker. A
 * successful submit ends the activity with RESULT_OK once the user confirms the dialog.
 */
package com.obvinor.feature.user.ui.feedback.reply

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import annex.AnnexItem
import annex.isDateFile
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityFeedbackReplyBinding
import com.obvinor.feature.user.repo.pojo.FeedbackFileInfo
import com.obvinor.feature.user.ui.feedback.FeedbackAnnexAdapter
import config.AppConfig
import event.MessageEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.activityResultContent
import tips.toast
import tips.toastError
import util.EditTextUtils
import util.FilePathResolver
import utils.checkPermissions

class FeedbackReplyActivity : BaseActivity<ActivityFeedbackReplyBinding>() {

    companion object {
        /**
         * Enforced twice, by a LengthFilter and by the TextWatcher, and also used to compute the
         * remaining-characters counter.
         */
        const val MAX_INPUT_LENGTH = 500
    }

    private val viewModel by viewModels<FeedbackReplyViewModel>()

    private lateinit var inputEditText: EditText
    private lateinit var inputCountView: TextView

    private val annexAdapter by lazy { FeedbackAnnexAdapter() }
    private var loadingDialog: Dialog? = null
    /**
     * Stays -1 when the launching intent has no issue id, and is passed to submitFeedback
     * unchanged.
     */
    private var feedbackIssueId: Int = -1

    override fun createBinding(): ActivityFeedbackReplyBinding {
        return ActivityFeedbackReplyBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        feedbackIssueId = intent.getIntExtra("args_feedback_issue_id", -1)
        binding.annexRecyclerView?.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            adapter = annexAdapter
        }

        // Both views must be found before initInputView runs; the !! throws if contentLayout is
        // null or either id is absent from it.
        inputEditText = binding.contentLayout?.findViewById<EditText>(R.id.et_user_input_content)!!
        inputCountView =
            binding.contentLayout?.findViewById<TextView>(R.id.tv_user_input_content_num)!!
        initInputView()

        viewModel.prependFiles(null)
        viewModel.itemsLiveData.observe(this) {
            annexAdapter.setNewData(it)
        }
        // The emitted value is ignored; every row is redrawn.
        viewModel.removedLiveData.observe(this) {
            annexAdapter.notifyDataSetChanged()
        }
        viewModel.updatedLiveData.observe(this) {
            it?.run { refreshAnnexItem(this) }
        }
        viewModel.errorTipLiveData.observe(this) {
            toast(it)
        }
        viewModel.submitResult.observe(this) {
            showSubmitResult(it)
        }
        // A null or blank user name closes this screen.
        MessageEvents.userNameChanges().observe(this) {
            if (it.isNullOrBlank()) finish()
        }
        annexAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.data as? List<AnnexItem>)?.onAnnexAction(position)
        }
        // Returns true only when retryFileUpload changed an item, so the long press is consumed
        // just in that case.
        annexAdapter.setOnItemLongClickListener { adapter, _, position ->
            (adapter.data as? List<AnnexItem>)?.retryFileUpload(position) == true
        }
        binding.requestButton?.setOnClickListener {
            submitFeedback()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the result dialog from outliving the activity's window.
        loadingDialog?.dismiss()
    }

    /**
     * Only a row whose file is already uploaded is affected: its status becomes FILE_STATUS_DELETE
     * and just that row is redrawn, so a later tap reaches the uploadFile branch of onAnnexAction.
     */
    private fun List<AnnexItem>.retryFileUpload(position: Int): Boolean {
        val annex = this[position].fileInfo
        if (annex != null && annex.fileStatus == FeedbackFileInfo.FILE_STATUS_UPLOADED) {
            annex.fileStatus = FeedbackFileInfo.FILE_STATUS_DELETE
            annexAdapter.notifyItemChanged(position)
            return true
        }
        return false
    }

    private fun submitFeedback() {
        val text = inputEditText.text.toString()
        // Strips leading and trailing characters at or below a space, so "  hi\n" becomes "hi"; an
        // all-blank input is still sent as an empty string.
        val content = text.trim { it <= ' ' }
        viewModel.submitFeedback(content, feedbackIssueId)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initInputView() {
        inputEditText.apply {
            setHint(R.string.user_feedback_item_content_tip)
            filters = arrayOf(InputFilter.LengthFilter(MAX_INPUT_LENGTH))
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    editable?.apply {
                        // Secondary guard: if the text ever exceeds the cap, the tail is cut
                        // before the counter is updated.
                        if (length > MAX_INPUT_LENGTH) {
                            delete(MAX_INPUT_LENGTH, length)
                        }
                        // Shows characters left, e.g. 120 typed gives 380.
                        inputCountView.text = (MAX_INPUT_LENGTH - length).toString()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit

            })
            // While the editor can still scroll its own text, the parent is told not to steal the
            // gesture, and the block is lifted on ACTION_UP. Returning false lets the EditText
            // handle the touch normally.
            setOnTouchListener { view, event ->
                (view as EditText).apply {
                    if (EditTextUtils.canScrollVertically(this)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        if (event.action == MotionEvent.ACTION_UP) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                false
            }
        }
    }

    private fun showSubmitResult(success: Boolean) {
        // Any earlier dialog is closed first so only one result dialog is ever on screen.
        loadingDialog?.dismiss()
        // On success the dialog cannot be cancelled, so OK is the only way out and it always sets
        // RESULT_OK and finishes. On failure it can be dismissed and the user stays to edit and
        // resubmit.
        loadingDialog = AlertDialog.Builder(this)
            .setMessage(if (success) R.string.user_feedback_request_successed_tip else R.string.user_feedback_request_failed_tip)
            .setCancelable(!success)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                if (success) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    dialog.dismiss()
                }
            }
            .show()
    }

    private fun pickAnnexFile() {
        val permissions = AppConfig.pickFilePermissions()
        checkPermissions(this, *permissions) { isGranted ->
            if (isGranted) {
                // The picker result is awaited in a coroutine on the main dispatcher within the
                // view model's scope.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    // Only image and video MIME types are offered. A cancelled pick, an unresolved
                    // path or an empty path all end in the same error toast, and only a non-empty
                    // path reaches addFile.
                    this@FeedbackReplyActivity.activityResultContent(
                        "pickFile",
                        ActivityResultContracts.OpenDocument(),
                        arrayOf("image/*", "video/*")
                    )?.let { uri ->
                        FilePathResolver.getPath(this@FeedbackReplyActivity, uri)?.apply {
                            if (isNotEmpty()) {
                                viewModel.addFile(this)
                            } else this@FeedbackReplyActivity.toastError(" 获取文件失败...")
                        } ?: this@FeedbackReplyActivity.toastError(" 获取文件失败...")
                    } ?: this@FeedbackReplyActivity.toastError(" 获取文件失败...")
                }
            }
        }
    }

    private fun refreshAnnexItem(file: FeedbackFileInfo) {
        val index = annexAdapter.data.indexOfFirst {
            // Matches on fileId and also needs isDateFile, so an item of another type that shares
            // the id is skipped. With no match, the whole list is redrawn.
            file.fileId == it.fileInfo?.fileId && it.isDateFile()
        }
        if (index != -1) {
            annexAdapter.notifyItemChanged(index)
        } else {
            annexAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Rows of another type fall through and do nothing.
     */
    private fun List<AnnexItem>.onAnnexAction(index: Int) {
        val annexItem = this[index]
        val uploadFile = annexItem.fileInfo
        when (annexItem.itemType) {
            // A file in FILE_STATUS_DELETE is uploaded again and a failed one is retried. Any
            // other status ignores the tap.
            AnnexItem.TYPE_FILE -> {
                if (uploadFile != null) {
                    if (uploadFile.fileStatus == FeedbackFileInfo.FILE_STATUS_DELETE) {
                        uploadFile.run(viewModel::uploadFile)
                    } else if (uploadFile.fileStatus == FeedbackFileInfo.FILE_STATUS_UPLOAD_FAILED) {
                        uploadFile.run(viewModel::retryUpload)
                    }
                }
            }
            // The size counted is the whole adapter list, which includes this select entry, so a
            // list of 6 shows the tip and a list of 5 opens the picker.
            AnnexItem.TYPE_SELECT -> {
                // 附件数量超过上限时只提示，不再选择文件
                if (this.size > 5) {
                    this@FeedbackReplyActivity.toast(R.string.user_feedback_upload_annex_out_of_range_tip)
                } else {
                    pickAnnexFile()
                }
            }
        }
    }

}
