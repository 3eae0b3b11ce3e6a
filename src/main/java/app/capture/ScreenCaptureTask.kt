package app.capture

import android.media.projection.MediaProjectionManager
import android.content.Context
import cn.com.cyvera.baselib.permission.ServiceRequest

/**
 * Posted by [ServiceRequest]: mode 2 asks the user for screen capture, under the request's code;
 * modes 0 (unknown service) and 1 (no service named) just close the request screen.
 */
class ScreenCaptureTask(
    private val activity: ServiceRequest,
    private val mode: Int
) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        when (mode) {
            2 -> {
                val manager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                activity.startTime = System.currentTimeMillis()
                activity.startActivityForResult(manager.createScreenCaptureIntent(), activity.requestCode)
            }
            else -> activity.finish()
        }
    }
}
