/*
 * Manages the attachment list and submission of a user feedback form. Each attachment added by
 * addFile is shown at once. An IO coroutine then gives it a thumbnail, compresses it into a cache
 * file and uploads it. Its fileStatus moves from 0 to 2 and then to 3, 4 or 5, with each change
 * posted to updatedLiveData. submitFeedback checks the form fields, refuses while any attachment
 * is still at status 2, and sends only attachments that got a remote path, along with a
 * comma-joined device summary. saveTempFeedback stores a draft of the form in preferences, or
 * clears it once a submission has succeeded.
 */
package com.obvinor.feature.user.ui.feedback

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.iceteck.silicompressorr.SiliCompressor
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.enums.FeedbackType
import com.obvinor.feature.user.repo.pojo.FeedbackFileInfo
import com.obvinor.feature.user.repo.pojo.FeedbackTempInfo
import annex.AnnexItem
import feature.FeatureToggle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import account.AppPreferences
import com.obvinor.common.utils.VersionUtils
import util.FileUtils
import util.Logger
import util.EditTextUtils
import util.FileTypeUtils
import util.RomInfoProvider
import util.ThumbnailGenerator
import java.io.File

open class FeedbackViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Set just before the submit request starts and cleared when it returns; while it is true,
     * submitFeedback returns at once, so a second tap cannot start a parallel request.
     */
    var requesting = false

    // File status codes: 0 new, 2 in progress, 3 uploaded, 4 failed, 5 too large.
    // File types: 10 image, 11 gif, 12 video.
    companion object {
        const val TAG = " FeedbackViewModel "
        const val VIDEO_PATH = "feedback/video"
        const val PIC_PATH = "feedback/pic"
        /**
         * 10 MiB, i.e. 10485760 bytes; a compressed cache file longer than this gets status 5 and
         * is not uploaded.
         */
        const val MAX_FILE_SIZE = (10 * 1024 * 1024).toLong()
    }

    /**
     * Starts with one TYPE_SELECT entry that has no file info; addFile appends file entries after
     * it, prependFiles inserts them before it, and getReadyFiles skips it.
     */
    private val items = arrayListOf(
        AnnexItem(AnnexItem.TYPE_SELECT)
    )

    /**
     * Becomes true only after a successful submit; from then on saveTempFeedback writes null
     * instead of a draft.
     */
    private var hasSubmitted = false

    /**
     * Built once on first use from the FeedbackType display names; saveTempFeedback maps a chosen
     * name back through FeedbackType.fromName.
     */
    val typeNames by lazy { FeedbackType.values().map { it.displayName }.toTypedArray() }

    val moduleNames by lazy {
        listOf(
            "助手",
            "用户中心",
            "执勤表",
            "签到",
            "壁纸",
            "天气小插件",
            "兽耳商店",
            "支付",
            "分享",
            "番剧",
            "助手翻译小插件",
            "帮助",
            "反馈建议"
        ).toTypedArray()
    }

    /**
     * Publishes the same items list instance each time, not a copy.
     */
    val itemsLiveData = MutableLiveData<ArrayList<AnnexItem>>()
    val removedLiveData = MutableLiveData<FeedbackFileInfo>()
    /**
     * Fed through postValue from IO coroutines, once for each status change of an attachment.
     */
    val updatedLiveData = MutableLiveData<FeedbackFileInfo>()
    val errorTipLiveData = MutableLiveData<Int>()
    val submitResultLiveData = MutableLiveData<Boolean>()



    fun saveTempFeedback(
        type : String,
        content : String,
        qq : String,
        phone : String,
        email : String,
        phoneModel : String,
        module : String
    ){
        // Stays null after a successful submit, so storing it wipes the saved draft rather than
        // keeping the form that was already sent.
        var info : FeedbackTempInfo? = null
        if (!hasSubmitted){
            // Only attachments that already have a remote path go into the draft; files still
            // compressing or uploading are dropped.
            val files = getReadyFiles().filter{ !it.remotePath.isNullOrEmpty() }
            info = FeedbackTempInfo(
                FeedbackType.fromName(type).type,
                content,
                files,
                qq,
                phone,
                email,
                module
            )
        }
        Logger.d(TAG," trySetLocalTempData ... $info")
        AppPreferences.store().feedbackTemp = info
    }

    /**
     * Returns null unless status is 0, and returns the item untouched when a cache path exists.
     * Otherwise it marks the item 2 before the slow work, so submitFeedback waits for it, then
     * compresses it into a cache file.
     */
    fun compressFile(item : FeedbackFileInfo) : FeedbackFileInfo?{
        if(item.fileStatus != FeedbackFileInfo.FILE_STATUS_NOTHING){
            return null
        }
        if (!item.cachePath.isNullOrEmpty()){
            return item
        }
        val cacheDir = FileUtils.getCacheDir(getApplication(), "compress").absolutePath
        item.fileStatus = FeedbackFileInfo.FILE_STATUS_UPLOADING
        val cachePath : String?
        when(item.fileType){
            FeedbackFileInfo.FILE_TYPE_VIDEO -> {
                cachePath = SiliCompressor.with(getApplication()).compressVideo(item.filePath,cacheDir)
            }
            else -> {
                val bitmap = BitmapFactory.decodeFile(item.filePath)
                // Non-video files are decoded to a bitmap and re-encoded as WEBP; a file that
                // cannot be decoded yields a null bitmap and so a failed status.
                cachePath = if (bitmap == null) null else FileUtils.saveBitmap(bitmap,cacheDir,null,Bitmap.CompressFormat.WEBP)
            }
        }
        // A null path and an empty path both count as failure: status becomes 4 and null is
        // returned, so addFile skips the upload.
        if(cachePath.isNullOrEmpty()) {
            item.fileStatus = FeedbackFileInfo.FILE_STATUS_UPLOAD_FAILED
            return null
        }
        item.cachePath = cachePath
        Logger.d(TAG," cachePath $cachePath, fileSize=${FileUtils.getFileSize(File(cachePath))}")

        val file = File(cachePath)
        // Example: a 12 MiB result gives status 5, which uploadFile rejects; the item is still
        // returned with its cache path.
        if (file.isFile && file.length() > MAX_FILE_SIZE) item.fileStatus = FeedbackFileInfo.FILE_STATUS_LARGE

        return item
    }

    /**
     * Collects the FeedbackFileInfo of every file entry in list order into a new list, so callers
     * can filter or change it without touching items.
     */
    fun getReadyFiles(): MutableList<FeedbackFileInfo> {
        val files : MutableList<FeedbackFileInfo> = items.filter { item ->
            item.itemType == AnnexItem.TYPE_FILE && item.fileInfo != null
        }.map { item ->
            item.fileInfo!!
        }.toMutableList()
        return files
    }



    /**
     * Deletes the thumbnail and cache files from disk first. It then drops the first entry whose
     * fileId matches and posts the removed info; an id with no match only deletes the files.
     */
    fun removeFile(file: FeedbackFileInfo) {
        file.thumbPath?.takeIf { FileUtils.isFileExists(it) }?.also { FileUtils.deleteFile(it) }
        file.cachePath?.takeIf { FileUtils.isFileExists(it) }?.also { FileUtils.deleteFile(it) }
        val removeIndex = items.indexOfFirst { it.fileInfo?.fileId == file.fileId }
        if (removeIndex != -1){
            removedLiveData.value = items.removeAt(removeIndex).fileInfo
        }
    }

     /**
      * The entry is added and published on the caller's thread so it appears at once; thumbnail,
      * compression and upload then run in that order inside one IO coroutine.
      */
     fun addFile(filePath : String){
        val info = FeedbackFileInfo().apply {
            this.filePath = filePath
            fileType = when{
                FileTypeUtils.isVideo(filePath) -> FeedbackFileInfo.FILE_TYPE_VIDEO
                FileTypeUtils.isGif(filePath) -> FeedbackFileInfo.FILE_TYPE_IMAGE
                else -> FeedbackFileInfo.FILE_TYPE_INVALID
            }
        }
        Logger.d(TAG," parseFile filePath = $filePath , fileType :${info.fileType}")
        AnnexItem(AnnexItem.TYPE_FILE, info).also { item -> items.add(item) }
        itemsLiveData.value = items

        viewModelScope.launch(Dispatchers.IO){
            info.thumbPath = when(info.fileType){
                FeedbackFileInfo.FILE_TYPE_IMAGE -> {
                    ThumbnailGenerator(getApplication()).createGifThumbnail(filePath)
                }
                FeedbackFileInfo.FILE_TYPE_VIDEO -> {
                    ThumbnailGenerator(getApplication()).createVideoThumbnail(filePath)
                }
                else -> null
            }

            val newInfo = compressFile(info)
            // Posted even when null, so observers must handle a null value after compression
            // returns nothing.
            updatedLiveData.postValue(newInfo)
            newInfo?.let { uploadFile(it) }
        }
    }

    /**
     * Ignores null items and statuses 5 and 3. Any other item is sent from its cache file as
     * multipart field "file", to VIDEO_PATH for videos and PIC_PATH otherwise.
     */
    fun uploadFile(info : FeedbackFileInfo?){
        if (info == null || info.fileStatus == FeedbackFileInfo.FILE_STATUS_LARGE || info.fileStatus == FeedbackFileInfo.FILE_STATUS_UPLOADED) return
        viewModelScope.launch(Dispatchers.IO){
            val response = EditTextUtils.safeRequest(getApplication<Application>()) {
                val isVideo = info.fileType == FeedbackFileInfo.FILE_TYPE_VIDEO
                val file = File(info.cachePath ?: "")
                val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
                sessionStore.uploadFile(body, if (isVideo) VIDEO_PATH else PIC_PATH)
            }
            // A null response from safeRequest means failure (status 4) and any non-null response
            // counts as uploaded; the remote path is stored only when the response value is
            // non-null.
            info.fileStatus = response?.let { FeedbackFileInfo.FILE_STATUS_UPLOADED } ?: FeedbackFileInfo.FILE_STATUS_UPLOAD_FAILED
            response?.value?.let { info.remotePath = it.toString() }
            updatedLiveData.postValue(info)
        }
    }

    /**
     * Only status 4 is retried; setting 2 first makes submitFeedback wait until the new upload
     * finishes.
     */
    fun retryUpload(file: FeedbackFileInfo){
        if (file.fileStatus != FeedbackFileInfo.FILE_STATUS_UPLOAD_FAILED) return
        file.fileStatus = FeedbackFileInfo.FILE_STATUS_UPLOADING
        uploadFile(file)
    }




    /**
     * Each file is inserted at index 0 in turn, so the given order ends up reversed: files a, b
     * give b, a, then the existing entries.
     */
    fun prependFiles(files: List<FeedbackFileInfo>?){
        files?.forEach {
            items.add(0, AnnexItem(AnnexItem.TYPE_FILE, it))
        }
        itemsLiveData.value = items
    }





    fun submitFeedback(
        type : String,
        content : String,
        qq : String,
        phone : String,
        email : String,
        phoneModel : String,
        module : String
    ){
        if (requesting) return

        // The first failing check picks the tip. Content under 12 characters fails, so an
        // 11-character text is rejected. Then come an empty QQ, a non-empty but invalid phone or
        // email, and any attachment still at status 2. -1 means every check passed.
        val errorTipResId = when{
            TextUtils.isEmpty(content) or (content.length < 12) -> {
                R.string.user_feedback_item_input_content_verify_tip
            }
            TextUtils.isEmpty(qq) -> {
                R.string.user_feedback_item_qq_empty
            }
            (phone.isNotEmpty()) && !EditTextUtils.isValidPhone(phone) -> {
                R.string.user_security_regex_wrong_phone_tip
            }
            (email.isNotEmpty()) && !EditTextUtils.isValidEmail(email) -> {
                R.string.user_security_regex_wrong_email_tip
            }
            getReadyFiles().firstOrNull{ it.fileStatus == FeedbackFileInfo.FILE_STATUS_UPLOADING } != null -> {
                R.string.user_feedback_upload_annex_not_complete_tip
            }
            else -> -1
        }
        if (errorTipResId != -1){
            errorTipLiveData.value = errorTipResId
            return
        }

        // Failed or too-large attachments have no remote path and are left out without a tip.
        val files : MutableList<FeedbackFileInfo> = getReadyFiles().filter { !it.remotePath.isNullOrEmpty() }.toMutableList()
        val filePaths : MutableList<String> = files.map { it.remotePath!! }.toMutableList()
        val versionCode = VersionUtils.getVersionCode(getApplication())
        val versionName = VersionUtils.getAppVersionName(getApplication())
        val romVersion = RomInfoProvider.getRomVersion(getApplication())
        // The summary lines are joined with commas into msg; the user ID line appears only when
        // logged in, and the module line only for a non-empty module.
        val logs = mutableListOf<String>().apply {
            if (FeatureToggle.isLoggedIn()){
                add("用户ID: ${AppPreferences.store().serverId}")
            }
                add("反馈类型: $type")
                add("软件版本号: $versionCode")
                add("软件版本名: $versionName")
                add("Android系统版本: ${Build.VERSION.RELEASE}")
                add("AndroidSDK版本: ${Build.VERSION.SDK_INT}")
                add("手机Rom版本: $romVersion")
                add("手机型号: $phoneModel")
                add("手机厂商: ${Build.BRAND}")
                if (!TextUtils.isEmpty(module)) add("模块: $module")
        }
        val msg = TextUtils.join(",",logs)
        Logger.d(TAG,"request feedback info : $msg , filePaths = $filePaths")
        // Set before launch so taps during the request are ignored; the coroutine runs on
        // viewModelScope's main dispatcher, which lets it set LiveData values directly.
        requesting = true
        viewModelScope.launch {
            val response = EditTextUtils.safeRequest(getApplication<Application>()) {
                sessionStore.submitFeedback(filePaths,content,email,phone,qq,msg)
            }
            requesting = false
            submitResultLiveData.value = response != null
            hasSubmitted = response != null
        }

    }
}
