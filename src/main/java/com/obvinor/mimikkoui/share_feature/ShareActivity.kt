/*
 * Shows a share dialog that sends either a local image file or link data (URL, title, description,
 * thumbnail) to the QQ, QZONE, WEIXIN, WEIXIN_CIRCLE or SINA targets through the UMeng social SDK.
 * onCreate injects the intent extras, chooses file or link mode through isImagePath, and wires the
 * buttons, while onStart sizes the window. A button click runs doShareInfo, which checks the
 * input, builds a ShareAction and starts it. The SDK listener writes a result intent carrying a
 * status and finishes the activity. onActivityResult passes results on to UMShareAPI.
 */
package com.obvinor.mimikkoui.share_feature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.obvinor.common.bean.ShareInfo
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import def.ARouter
import def.Autowired
import def.DebugLog
import def.ImageUtils
import def.Route
import def.ToastUtils
import java.io.File

@Route(path = "/share/main")
class ShareActivity : AppCompatActivity() , View.OnClickListener {

    companion object {
        const val TAG = "ShareActivity";
    }

    @Autowired
    @JvmField
    var imagePath : String? = null

    /**
     * True only when imagePath names a local image file; doShareInfo then shares that File instead
     * of link data.
     */
    private var isImagePath = false

    /**
     * Set only together with isImagePath, from the same path.
     */
    var file : File? = null

    @Autowired
    @JvmField
    var shareInfo : ShareInfo? = null

    @Autowired
    @JvmField
    var message : String? = null

    val mShareMessage : TextView by lazy { findViewById<TextView>(R.id.shareMessage) }

    /**
     * doShareInfo ignores clicks while this is true, and each share callback clears it.
     */
    var mInShareProgress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        setFinishOnTouchOutside(true)
        // Must run before the branch below reads imagePath, shareInfo and message.
        ARouter.getInstance().inject(this)
        DebugLog.d(TAG, "onCreate imagePath=$imagePath, shareInfo $shareInfo")

        // 本地图片直接分享文件，否则按链接信息分享
        if (imagePath != null && ImageUtils.isImageFile(imagePath)) {
            isImagePath = true
            file = File(imagePath)
        } else {
            // Reached when imagePath is null or not a local image file, for example a web address.
            // A fresh ShareInfo then carries that value as its image URL.
            if (shareInfo == null) {
                shareInfo = ShareInfo()
                shareInfo!!.setImageUrl(imagePath)
            }
        }
        // A null or empty message hides the caption view.
        if (TextUtils.isEmpty(message)) {
            mShareMessage.visibility = View.GONE
        } else {
            mShareMessage.visibility = View.VISIBLE
            mShareMessage.text = message
        }
        findViewById<View>(R.id.qq).setOnClickListener(this)
        findViewById<View>(R.id.qzone).setOnClickListener(this)
        findViewById<View>(R.id.weixin).setOnClickListener(this)
        findViewById<View>(R.id.friend_circle).setOnClickListener(this)
        findViewById<View>(R.id.weibo).setOnClickListener(this)
        findViewById<View>(R.id.share_cancel).setOnClickListener(this)

    }


    override fun onClick(v: View?) {
        // Each platform button maps to one SHARE_MEDIA target, and cancel only closes the dialog.
        // A null view would throw here.
        when (v!!.id) {
            R.id.qq -> doShareInfo(SHARE_MEDIA.QQ)
            R.id.qzone -> doShareInfo(SHARE_MEDIA.QZONE)
            R.id.weixin -> doShareInfo(SHARE_MEDIA.WEIXIN)
            R.id.friend_circle -> doShareInfo(SHARE_MEDIA.WEIXIN_CIRCLE)
            R.id.weibo -> doShareInfo(SHARE_MEDIA.SINA)
            R.id.share_cancel -> finish()
        }
    }

    override fun onStart() {

        super.onStart()

        //直接采用window.getAttributes方式设置宽高
        val window = window
        // Fixes the width to a dimension resource and lets the height follow the content.
        // Assigning attributes back is what applies the change, and this runs on every start.
        val Params = window
                .attributes
        Params.width = resources.getDimensionPixelOffset(R.dimen.sf_dialog_width)
        Params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window
                .attributes = Params

    }

    /**
     * Set once a SINA share is requested and not reset in this class, so it steers the ShareAction
     * branch below.
     */
    private var isSina = false

    /**
     * Every failed check in doShareInfo ends here with a toast, and the dialog closes.
     */
    fun failShare() {
        ToastUtils.show(this , getString(R.string.share_failed))
        finish()
    }

    /**
     * Local images go out as a UMImage that is its own thumbnail. For targets other than SINA,
     * link data becomes a UMWeb and needs a non-empty URL. A missing file or URL ends in
     * failShare.
     */
    fun doShareInfo(media: SHARE_MEDIA) {
        if (!isImagePath && shareInfo == null) {
            failShare()
            return
        }
        if (mInShareProgress) {
            DebugLog.d(TAG , "doShareInfo in ShareProcess")
            return
        }

        var umWeb: UMWeb? = null
        var image: UMImage? = null

        if (media != SHARE_MEDIA.SINA) {
            if (isImagePath) {

                if (file == null) {
                    failShare()
                    return
                }
                if (!file!!.exists()) {
                    failShare()
                    return
                }

                image = UMImage(this , file!!)
                image.setThumb(image)
            } else {

                if (shareInfo == null) {
                    failShare()
                    return
                }

                if (TextUtils.isEmpty(shareInfo?.getUrl())) {
                    failShare()
                    return
                }

                val web = UMWeb(shareInfo?.getUrl())
                web.title = shareInfo?.getTitle()
                web.description = shareInfo?.getDescription()
                shareInfo?.let {
                    val shareMark: String? = shareInfo?.getImageUrl()
                    // A thumbnail is attached only when the image URL is non-null and non-empty.
                    if (shareMark.isNullOrEmpty().not()) {
                        web.setThumb(UMImage(this , shareInfo!!.getImageUrl()))
                    }
                }

                umWeb = web
            }

        } else {
            // For SINA, link data is not checked for a URL. The text below joins description and
            // URL directly: "desc" + "url" gives "descurl", and a null part becomes "null".
            isSina = true
            if (isImagePath) {

                if (file == null) {
                    failShare()
                    return
                }
                if (!file!!.exists()) {
                    failShare()
                    return
                }

                image = UMImage(this , file)
                image.setThumb(image)
            }
        }

        val shareAction = ShareAction(this)
        shareAction.setPlatform(media)
        // isImagePath is checked before isSina, so a local image sent to SINA goes as the image
        // alone, with no text.
        if (isImagePath) {
            shareAction.withMedia(image)
        } else {
            if (isSina) {
                shareAction.withText(shareInfo?.getDescription().toString() + shareInfo?.getUrl())
                shareAction.withMedia(UMImage(this,shareInfo?.getImageUrl() ?:null))
            } else {

                shareAction.withMedia(umWeb)
            }
        }

        // Each outcome stores a result intent with status "result", "cancel" or "error" plus the
        // platform name, then finishes. onStart does nothing.
        shareAction.setCallback(object : UMShareListener {
            override fun onResult(share_media: SHARE_MEDIA?) {
                setResult(Activity.RESULT_OK , Intent().apply {
                    putExtra("status" , "result")
                    putExtra("share_media" , share_media?.name)
                })
                finish()
                mInShareProgress = false
            }

            override fun onCancel(share_media: SHARE_MEDIA?) {
                setResult(Activity.RESULT_CANCELED , Intent().apply {
                    putExtra("status" , "cancel")
                    putExtra("share_media" , share_media?.name)
                })
                finish()
                mInShareProgress = false
            }

            override fun onError(share_media: SHARE_MEDIA? , throwable: Throwable?) {
                DebugLog.e(TAG , "doShareInfo" , throwable)
                setResult(Activity.RESULT_CANCELED , Intent().apply {
                    putExtra("status" , "error")
                    putExtra("share_media" , share_media?.name)
                    putExtra("error_msg" , throwable?.message)
                })
                finish()
                mInShareProgress = false
            }

            override fun onStart(share_media: SHARE_MEDIA?) {

            }
        })

        shareAction.share()

    }

    /**
     * Forwards activity results to UMShareAPI, which the UMeng SDK needs so it can deliver share
     * callbacks to the listener above.
     */
    override fun onActivityResult(requestCode: Int , resultCode: Int , data: Intent?) {
        super.onActivityResult(requestCode , resultCode , data)
        UMShareAPI.get(this).onActivityResult(requestCode , resultCode , data)
    }


}
