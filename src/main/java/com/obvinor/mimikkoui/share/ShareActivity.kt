/*
 * Shows a share dialog for either a local image or a web link, and passes the chosen platform to
 * the Umeng share SDK. The outcome is reported through setResult extras and a toast. The message
 * comes from a ShareMessage extra or, failing that, from separate route extras. onCreate shows the
 * dialog only if there is a valid image path or link info; otherwise it toasts a failure and
 * finishes. A platform tap builds the media in a main-thread coroutine, decoding the image on the
 * IO dispatcher, then starts the share and dismisses the dialog. That dismissal arms
 * finishOnResume, so returning from the other app finishes the activity after a short delay.
 */
package com.obvinor.mimikkoui.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.obvinor.mimikkoui.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import def.Route
import util.FileUtil
import util.HandlerUtil
import toast.ToastUtils as ToastUtil

@Route(path = "/share/main")
class ShareActivity : AppCompatActivity(), CoroutineScope {
    companion object {
        /**
         * File-size budget for picking the decode sample size. A 5,000,000-byte file gives
         * ceil(5000000 / 2097152) = 3.
         */
        const val MAX_IMAGE_BYTES = 2_097_152
        const val RESUME_DELAY_MILLIS = 500L
    }

    /**
     * Set once the media is built; after that every further platform tap returns at once.
     */
    private var sharing: Boolean = false
    /**
     * Set by the dialog's dismiss listener and checked in onResume.
     */
    private var finishOnResume: Boolean = false

    /**
     * Cancelled in onDestroy, which stops a share coroutine that is still building its media.
     * SupervisorJob keeps one failed child from cancelling the rest.
     */
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * The ShareMessage extra wins; routeMessage is consulted only when it is absent.
     */
    private val shareMessageLazy = lazy { intent.getParcelableExtra<ShareMessage>("args_key_share_msg") ?: routeMessage() }
    private val shareMessage: ShareMessage? by shareMessageLazy
    /**
     * Both the cancel button and a back-press cancel finish the activity. Every dismiss, including
     * the one after share(), only arms finishOnResume.
     */
    private val dialogLazy = lazy {
        AlertDialog.Builder(this)
            .setTitle(R.string.app_share_title)
            .setView(createDialogView())
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                finish()
            }
            .setOnCancelListener { finish() }
            .setOnDismissListener { finishOnResume = true }
            .create()
    }
    private val shareDialog by dialogLazy

    /**
     * Kept as a single instance so onDestroy can remove exactly what onResume posted.
     */
    private val finishRunnable = Runnable { finish() }

    /** The extras that the "/share/main" callers pass: shareInfo, imagePath and message. */
    private fun routeMessage(): ShareMessage? {
        val info = intent.getParcelableExtra<com.obvinor.common.bean.ShareInfo>("shareInfo")
        val imagePath = intent.getStringExtra("imagePath")
        // A message alone is not enough: null is returned unless link info or an image path
        // exists.
        if (info == null && imagePath == null) return null
        return ShareMessage(info?.let { ShareInfo(it.title, it.description, it.pictureUrl, it.url) },
            imagePath, intent.getStringExtra("message"))
    }

    /**
     * Each platform item present in the layout starts a share with its SHARE_MEDIA. The weibo item
     * maps to SINA, and items missing from the layout are skipped.
     */
    private fun createDialogView(): View {
        val dialogView = layoutInflater.inflate(R.layout.dialog_share, null)
        dialogView.findViewById<View>(R.id.item_share_qq)?.setOnClickListener { share(SHARE_MEDIA.QQ) }
        dialogView.findViewById<View>(R.id.item_share_qzone)?.setOnClickListener { share(SHARE_MEDIA.QZONE) }
        dialogView.findViewById<View>(R.id.item_share_weixin)?.setOnClickListener { share(SHARE_MEDIA.WEIXIN) }
        dialogView.findViewById<View>(R.id.item_share_weixin_circle)?.setOnClickListener { share(SHARE_MEDIA.WEIXIN_CIRCLE) }
        dialogView.findViewById<View>(R.id.item_share_weibo)?.setOnClickListener { share(SHARE_MEDIA.SINA) }
        return dialogView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar(this)
        if (shareMessage != null) {
            // The path must pass FileUtil.isValidPath; link info only needs to be non-null.
            if (FileUtil.isValidPath(shareMessage?.imagePath)
                || shareMessage?.shareInfo != null) {
                shareDialog.show()
                // The lookup runs after show() so the dialog's views are in place. The message row
                // is hidden when the text is null or empty.
                shareDialog.window?.decorView?.findViewById<TextView>(R.id.tv_share_message)?.let {
                    if (shareMessage?.message.isNullOrEmpty()) {
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                        it.text = shareMessage?.message
                    }
                }
            } else {
                showFailedToast()
            }
        } else {
            showFailedToast()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
        // If the dialog was never shown, this first access creates it.
        shareDialog.dismiss()
        HandlerUtil.removeCallbacks(finishRunnable)
    }

    override fun onResume() {
        super.onResume()
        // The delay gives the share callback a chance to run first. Each of its branches also
        // finishes.
        if (finishOnResume) HandlerUtil.postDelayed(finishRunnable, RESUME_DELAY_MILLIS)
    }

    private fun share(shareMedia: SHARE_MEDIA) {
        if (sharing) return

        val shareAction = ShareAction(this)
        launch(Dispatchers.Main) {
            // An image wins over link info when both are present.
            if (FileUtil.isValidPath(shareMessage?.imagePath)) {
                // loadBitmap returns null when the path is null or the file is missing.
                shareAction.withMedia(UMImage(this@ShareActivity, loadBitmap(shareMessage?.imagePath)).also {
                    it.compressFormat = Bitmap.CompressFormat.PNG
                })
            } else {
                shareAction.withMedia(UMWeb(shareMessage?.shareInfo?.link).also {
                    it.title = shareMessage?.shareInfo?.title
                    it.description = shareMessage?.shareInfo?.description
                    // The thumbnail comes from the link info's picture value.
                    it.setThumb(UMImage(this@ShareActivity, shareMessage?.shareInfo?.pic))
                })
            }
            sharing = true
            shareAction
                .setPlatform(shareMedia)
                .setCallback(object : UMShareListener {
                    override fun onResult(media: SHARE_MEDIA) {
                        // Callers read "status" (result, cancel or error) and "share_media" (the
                        // platform's enum name).
                        setResult(Activity.RESULT_OK, Intent().putExtra("status", "result").putExtra("share_media", media.name))
                        showSucceededToast()
                    }

                    override fun onCancel(media: SHARE_MEDIA) {
                        setResult(Activity.RESULT_CANCELED, Intent().putExtra("status", "cancel").putExtra("share_media", media.name))
                        showCancelToast()
                    }

                    override fun onError(media: SHARE_MEDIA, e: Throwable) {
                        Log.e("ShareActivity", " share onError ", e)
                        // Only the error branch adds "error_msg", taken from the throwable's
                        // message.
                        setResult(Activity.RESULT_CANCELED, Intent().putExtra("status", "error").putExtra("share_media", media.name).putExtra("error_msg", e.message))
                        showFailedToast()
                    }

                    override fun onStart(media: SHARE_MEDIA) {
                    }
                })
                .share()
            // Runs right after share() is called, which arms finishOnResume for the return to this
            // activity.
            shareDialog.dismiss()
        }
    }

    private suspend fun loadBitmap(path: String?): Bitmap? {
        return withContext(Dispatchers.IO) {
            val file = path?.let(::File)
                ?.takeIf { file -> file.exists() } ?: return@withContext null
            // Divides the file size by MAX_IMAGE_BYTES and rounds up. A file of 3,000,000 bytes
            // gives 2.
            val targetSampleSize = ceil(file.length() / MAX_IMAGE_BYTES.toFloat()).toInt()
            val options = BitmapFactory.Options().also { options ->
                // 先仅解析图片边界
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.absolutePath, options)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    options.outConfig = Bitmap.Config.ARGB_8888
                }
                options.inJustDecodeBounds = false
                // A zero-length file gives 0, which is raised to 1 (no subsampling). The decoder
                // rounds a value such as 3 down to a power of two.
                options.inSampleSize = targetSampleSize.coerceAtLeast(1)
            }
            return@withContext BitmapFactory.decodeFile(file.absolutePath, options)
        }
    }

    /**
     * Each of the three toast helpers shows its message and then finishes the activity.
     */
    private fun showCancelToast() {
        ToastUtil.show(this, R.string.app_share_cancel)
        finish()
    }

    private fun showFailedToast() {
        ToastUtil.show(this, R.string.app_share_failed)
        finish()
    }

    private fun showSucceededToast() {
        ToastUtil.show(this, R.string.app_share_succeed)
        finish()
    }

    /**
     * On Lollipop and later, content is laid out behind a transparent status bar. Earlier versions
     * only get the translucent status flag.
     */
    private fun setupStatusBar(activity: Activity) {
        val window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            var vis = window.decorView.systemUiVisibility
            vis = vis or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = vis
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
