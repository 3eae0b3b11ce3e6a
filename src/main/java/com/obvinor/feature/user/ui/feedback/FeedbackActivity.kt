/*
 * Screen where a user writes a feedback report, picks a type and module, attaches image or video
 * files and sends it or keeps it as a draft. Form fields live in the binding's custom layouts,
 * while attachments are held by FeedbackViewModel and shown through FeedbackAnnexAdapter. The view
 * model's LiveData and two global MessageEvents streams drive the UI: a draft event fills the
 * form, list events refresh the adapter, and result events show toasts or a dialog. The typeLayout
 * tag must hold an Int type, set by showFeedbackType, before the type dialog opens. On destroy the
 * current form is saved as a draft.
 */
package com.obvinor.feature.user.ui.feedback

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityFeedbackBinding
import com.obvinor.feature.user.repo.enums.FeedbackType
import com.obvinor.feature.user.repo.pojo.FeedbackFileInfo
import com.obvinor.feature.user.repo.pojo.FeedbackTempInfo
import com.obvinor.feature.user.ui.feedback.list.FeedbackListActivity
import annex.AnnexItem
import annex.isDateFile
import config.AppConfig
import event.MessageEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.activityResultContent
import toast.ToastUtils
import util.EditTextUtils
import util.FilePathResolver
import util.Logger
import utils.checkPermissions

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {

    companion object {

        const val TAG = " FeedbackActivity "
        /**
         * Shared limit for the initial counter text, the LengthFilter and the TextWatcher that
         * trims and counts.
         */
        const val MAX_CONTENT_LENGTH: Int = 500
    }

    private val viewModel by viewModels<FeedbackViewModel>()
    /**
     * Lazy, so the adapter is built on first use in onCreate and reused by every list callback.
     */
    private val mAdapter by lazy { FeedbackAnnexAdapter() }

    private lateinit var mEtInputContent: EditText
    private lateinit var mTvInputNum: TextView

    /**
     * Holds at most one dialog at a time; each show method dismisses the previous one before
     * replacing it.
     */
    private var dialog: Dialog? = null


    override fun createBinding(): ActivityFeedbackBinding = ActivityFeedbackBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inputContentView = binding.contentLayout
        mEtInputContent = inputContentView.findViewById<EditText>(R.id.et_user_input_content)!!
        mTvInputNum = inputContentView.findViewById<TextView>(R.id.tv_user_input_content_num)!!
        // Counter shows remaining characters, so with no text yet it starts at the full 500.
        mTvInputNum.text = MAX_CONTENT_LENGTH.toString()

        initInputContent()

        binding.annexList.run {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            adapter = mAdapter
        }

        observeViewModel()


        binding.typeLayout.setOnClickListener(::onTypeClick)
        binding.modulesLayout.setOnClickListener(::onModuleClick)
        binding.requestButton.setOnClickListener(::onSubmitClick)

        mAdapter.setOnItemClickListener(::onFileItemClick)
        mAdapter.setOnItemLongClickListener(::onFileItemLongClick)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_feedback, menu)
        // A custom action view swallows its clicks, so they are forwarded to onOptionsItemSelected
        // to open the list screen like a normal menu tap.
        menu?.findItem(R.id.user_feedback_list)?.run {
            actionView?.setOnClickListener { v ->
                onMenuActionClick(this, v)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Saves the form as a draft before teardown, while the views it reads from still hold
        // their text.
        submitFeedback(true)
        super.onDestroy()
        // Dismisses any open dialog so it doesn't outlive the activity window.
        dialog?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.user_feedback_list) {
            startActivity(Intent(this, FeedbackListActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onTypeClick(view: View) {
        showFeedbackTypeDialog()
    }

    private fun onModuleClick(view: View) {
        showModuleDialog()
    }

    private fun onSubmitClick(view: View) {
        submitFeedback(false)
    }

    private fun onFileItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.data as? List<AnnexItem>)?.let {
            onSelectedFilesClick(it, position)
        }
    }

    private fun onFileItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // Falls back to false, leaving the long press unconsumed, when data isn't a List.
        return (adapter.data as? List<AnnexItem>)?.let {
            onLongPressFile(it, position)
        } ?: false
    }

    private fun onMenuActionClick(menuItem: MenuItem, view: View) {
        onOptionsItemSelected(menuItem)
    }

    // While the input can scroll itself, keep the parent from taking over the touch.
    @SuppressLint("ClickableViewAccessibility")
    private fun onEditTouch(view: View, event: MotionEvent): Boolean {
        val editText = view as EditText
        // Only while the text can still scroll is the parent blocked from intercepting; ACTION_UP
        // releases it again, and returning false lets the EditText handle the event itself.
        if (EditTextUtils.canScrollVertically(editText)) {
            editText.parent.requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_UP) {
                editText.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    private fun onTempInfoChanged(temp: FeedbackTempInfo?) {
        // Besides filling the form, every draft event also logs each frame of the current thread's
        // stack trace.
        Logger.log(TAG, " mFeedbackTempInfo .... ")
        setFeedbackData(temp)
        for (e in Thread.currentThread().stackTrace) {
            Logger.trace(TAG, "$e")
        }
    }

    private fun onFileListChanged(files: ArrayList<AnnexItem>) {
        mAdapter.setNewData(files)
    }

    /**
     * The removed file isn't located in the list; the whole adapter is redrawn instead.
     */
    private fun onFileUpdated(file: FeedbackFileInfo) {
        mAdapter.notifyDataSetChanged()
    }

    private fun onFileStatusChanged(file: FeedbackFileInfo?) {
        file?.let { notifyFileStatusChanged(it) }
    }

    private fun onToastRequest(resId: Int) {
        ToastUtils.showToast(this, resId)
    }

    private fun onSubmitResult(isSuccessed: Boolean) {
        showResultDialog(isSuccessed)
    }

    private fun onLoginStatusChanged(uid: String?) {
        Logger.log(TAG, " sLoginStatusEvent .... ")
        // A null or blank uid from the user name stream closes the screen.
        if (uid.isNullOrBlank()) {
            finish()
        }
    }

    private fun onResultDialogClick(isSuccessed: Boolean, di: DialogInterface, which: Int) {
        // On success the dialog is not cancelable, so OK is the only way out and it finishes the
        // activity; on failure OK only dismisses, keeping the form for another try.
        if (isSuccessed) {
            finish()
        } else {
            di.dismiss()
        }
    }

    private fun onFeedbackTypeSelected(stringFeedbackType: Array<String>, di: DialogInterface, which: Int) {
        // Out-of-range indexes are ignored and leave the dialog open; a valid pick updates the
        // type and closes the dialog.
        if (which in stringFeedbackType.indices) {
            showFeedbackType(which)
            dialog?.dismiss()
        }
    }

    private fun onModuleSelected(stringModules: Array<String>, di: DialogInterface, which: Int) {
        if (which in stringModules.indices) {
            setModule(stringModules[which])
        }
    }

    /**
     * Reads every field the same way for both paths; isLocal true stores a draft through
     * saveTempFeedback, false sends through submitFeedback.
     */
    private fun submitFeedback(isLocal: Boolean) {
        val type = binding.typeLayout.getContentText()
        val content = mEtInputContent.text.toString().trim()
        val qq = binding.qqLayout.getContentText()
        val phone = binding.phoneLayout.getContentText()
        val email = binding.emailLayout.getContentText()
        val model = binding.phoneModelLayout.getContentText()
        val module = binding.modulesLayout.getContentText()

        if (isLocal) {
            viewModel.saveTempFeedback(type, content, qq, phone, email, model, module)
        } else {
            viewModel.submitFeedback(type, content, qq, phone, email, model, module)
        }
    }

    private fun notifyFileStatusChanged(file: FeedbackFileInfo) {
        // Matches by fileId only among items that also pass isDateFile; if none matches, index is
        // -1 and the whole list is redrawn instead of one row.
        val index = mAdapter.data.indexOfFirst {
            file.fileId == it.fileInfo?.fileId && it.isDateFile()
        }
        Logger.log(TAG, " notifyFileStatusChanged .. index = $index , file = $file")
        if (index != -1) {
            mAdapter.notifyItemChanged(index)
        } else {
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun onSelectedFilesClick(adapterData: List<AnnexItem>, position: Int) {
        Logger.log(TAG, " onClickSelectedFiles .. position $position ")

        val item = adapterData[position]
        when (item.itemType) {
            AnnexItem.TYPE_SELECT -> {
                // Refuses new picks once the list holds more than five items, e.g. six items shows
                // the out-of-range toast and returns before any permission check.
                if (adapterData.size > 5) {
                    ToastUtils.showToast(this, R.string.user_feedback_upload_annex_out_of_range_tip)
                    return
                }

                val permissions = AppConfig.pickFilePermissions()
                // The picker opens only after the permissions from AppConfig are granted; a
                // refusal does nothing further.
                checkPermissions(this, *permissions) { isSuccessed ->
                    if (isSuccessed) {
                        // Runs on the main thread in the view model's scope; a null uri or a path
                        // that FilePathResolver cannot resolve shows a failure toast, otherwise
                        // the path goes to viewModel.addFile.
                        viewModel.viewModelScope.launch(Dispatchers.Main) {
                            val uri = this@FeedbackActivity.activityResultContent(
                                "pickFile",
                                ActivityResultContracts.OpenDocument(),
                                arrayOf("image/*", "video/*")
                            )
                            if (uri == null) {
                                ToastUtils.showText(this@FeedbackActivity, " \u83b7\u53d6\u6587\u4ef6\u5931\u8d25...")
                            } else {
                                val path = FilePathResolver.getPath(this@FeedbackActivity, uri)
                                if (path.isNullOrEmpty()) {
                                    ToastUtils.showText(this@FeedbackActivity, " \u83b7\u53d6\u6587\u4ef6\u5931\u8d25...")
                                } else {
                                    viewModel.addFile(path)
                                }
                            }
                        }
                    }
                }
            }

            AnnexItem.TYPE_FILE -> {
                // A file marked FILE_STATUS_DELETE is passed to uploadFile, and one with
                // FILE_STATUS_UPLOAD_FAILED to retryUpload; other statuses ignore the click.
                item.fileInfo?.let { f ->
                    if (f.fileStatus == FeedbackFileInfo.FILE_STATUS_DELETE) {
                        viewModel.uploadFile(f)
                    } else if (f.fileStatus == FeedbackFileInfo.FILE_STATUS_UPLOAD_FAILED) {
                        viewModel.retryUpload(f)
                    }
                }
            }
        }
    }

    private fun onLongPressFile(adapterData: List<AnnexItem>, position: Int): Boolean {
        Logger.log(TAG, " onLongPressFile .. position $position ")
        val file = adapterData[position].fileInfo
        // Only an uploaded file can be marked; the status is changed in place on the item and just
        // that row is redrawn, and returning true consumes the long press.
        if (file != null && file.fileStatus == FeedbackFileInfo.FILE_STATUS_UPLOADED) {
            file.fileStatus = FeedbackFileInfo.FILE_STATUS_DELETE
            mAdapter.notifyItemChanged(position)
            return true
        }
        return false
    }

    private fun showFeedbackType(type: Int) {
        // The tag stores the raw type Int, which showFeedbackTypeDialog later casts back to
        // preselect the current choice.
        binding.typeLayout.setContentText(FeedbackType.fromType(type).displayName)
        binding.typeLayout.tag = type

        // The extra fields section is hidden only for the THOUGHT type and shown for every other
        // type.
        binding.moreContainer.visibility = if (type == FeedbackType.THOUGHT.type) View.GONE else View.VISIBLE
    }

    private fun setFeedbackData(temp: FeedbackTempInfo?) {
        Logger.log(TAG, " setFeedbackData ... $temp")
        // With no draft, the form falls back to BUGS, an empty module and empty text fields.
        showFeedbackType(temp?.feedbackType ?: FeedbackType.BUGS.type)

        setModule(temp?.module ?: "")

        mEtInputContent.setText(temp?.feedbackContent ?: "")
        binding.qqLayout.setContentText(temp?.qq ?: "")
        binding.phoneLayout.setContentText(temp?.phone ?: "")
        binding.emailLayout.setContentText(temp?.email ?: "")
        // The phone model always comes from Build.MODEL, whatever the draft held.
        binding.phoneModelLayout.setContentText(Build.MODEL)

        // Draft files are handed to the view model, which pushes the updated list back through
        // itemsLiveData.
        viewModel.prependFiles(temp?.files)
    }

    private fun setModule(module: String) {
        binding.modulesLayout.setContentText(module)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initInputContent() {
        mEtInputContent.setHint(R.string.user_feedback_item_content_tip)
        // LengthFilter caps typed and pasted input at 500 characters before the watcher runs.
        mEtInputContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_CONTENT_LENGTH))
        mEtInputContent.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    // Trims anything past the limit that got through the filter, e.g. setText with
                    // 520 characters is cut back to 500.
                    if (length > MAX_CONTENT_LENGTH) {
                        delete(MAX_CONTENT_LENGTH, length)
                    }
                    // Remaining count, e.g. 120 characters leaves 380.
                    val leaveTextLen = MAX_CONTENT_LENGTH - length
                    mTvInputNum.text = "$leaveTextLen"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mEtInputContent.setOnTouchListener(::onEditTouch)
    }

    private fun observeViewModel() {
        // Draft and login events come from global streams, the rest from this screen's view model;
        // all stop with this activity's lifecycle.
        MessageEvents.feedbackTempInfo().observe(this, ::onTempInfoChanged)

        viewModel.itemsLiveData.observe(this, ::onFileListChanged)
        viewModel.removedLiveData.observe(this, ::onFileUpdated)
        viewModel.updatedLiveData.observe(this, ::onFileStatusChanged)

        viewModel.errorTipLiveData.observe(this, ::onToastRequest)
        viewModel.submitResultLiveData.observe(this, ::onSubmitResult)

        MessageEvents.userNameChanges().observe(this, ::onLoginStatusChanged)
    }

    private fun showResultDialog(isSuccessed: Boolean) {
        dialog?.dismiss()
        dialog = AlertDialog.Builder(this)
            .setMessage(if (isSuccessed) R.string.user_feedback_request_successed_tip else R.string.user_feedback_request_failed_tip)
            .setCancelable(isSuccessed.not())
            .setPositiveButton(android.R.string.ok) { di, which ->
                onResultDialogClick(isSuccessed, di, which)
            }
            .show()
    }

    private fun showFeedbackTypeDialog() {
        dialog?.dismiss()

        val types = viewModel.typeNames

        dialog = AlertDialog.Builder(this)
            .setTitle(R.string.user_feedback_title)
            .setNegativeButton(R.string.cancel, null)
            .setSingleChoiceItems(types, binding.typeLayout.tag as Int) { di, which ->
                onFeedbackTypeSelected(types, di, which)
            }
            .show()
    }

    private fun showModuleDialog() {
        dialog?.dismiss()
        val modules = viewModel.moduleNames
        dialog = AlertDialog.Builder(this)
            .setTitle(R.string.user_feedback_dialog_title_selector_modules)
            .setNegativeButton(R.string.cancel, null)
            .setItems(modules) { di, which ->
                onModuleSelected(modules, di, which)
            }
            .show()
    }
}
