/*
 * Passes an activity result back to a caller-supplied callback. requestService stores the callback
 * in a shared SparseArray under a new counter value and starts this activity in a new task, with
 * the service name as an extra. onCreate takes the current counter as this instance's key, and for
 * "media_projection" posts a ScreenCaptureTask to the main looper once, guarded by requested.
 * onResume repeats that guarded post whenever serviceName is set. onActivityResult passes
 * resultCode and data to the stored callback, removes it and finishes.
 */
package cn.com.cyvera.baselib.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import app.capture.ScreenCaptureTask
import com.obvinor.mimikkoui.R

class ServiceRequest : Activity() {

    var requestCode: Int = 0
    var serviceName: String? = null
    var requested: Boolean = false
    var startTime: Long = 0L

    companion object {
        var requestCounter: Int = 0
        /**
         * Callbacks are keyed by request number, and an entry stays until onActivityResult runs
         * for that key.
         */
        val pendingCallbacks = SparseArray<(code: Int, data: Intent?) -> Unit>()

        fun requestService(
            context: Context,
            serviceName: String,
            callback: (code: Int, data: Intent?) -> Unit
        ) {
            // The counter is incremented before use, so the first key is 1 (0 becomes 1).
            requestCounter++
            pendingCallbacks.put(requestCounter, callback)
            val intent = Intent(context, ServiceRequest::class.java)
                .putExtra("extra_service", serviceName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_OmnibotApp_Permission)
        val service = intent.getStringExtra("extra_service")
        if (service.isNullOrEmpty()) {
            Handler().postDelayed(ScreenCaptureTask(this, 1), 1000)
            return
        }
        // This reads the shared counter at creation, so the key is whatever the most recent
        // requestService call stored.
        requestCode = requestCounter
        when (service) {
            "media_projection" -> {
                serviceName = service
                // The requested flag set here makes the onResume that follows onCreate return
                // early, so the task is posted only once.
                if (requested) return
                requested = true
                Handler(Looper.getMainLooper()).post(ScreenCaptureTask(this, 2))
            }
            else -> Handler().postDelayed(ScreenCaptureTask(this, 0), 1000)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val elapsed = if (startTime > 0) System.currentTimeMillis() - startTime else -1L
        // A missing key yields null, so the invoke is skipped and nothing is called.
        pendingCallbacks[this.requestCode]?.invoke(resultCode, data)
        pendingCallbacks.remove(this.requestCode)
        finish()
    }

    override fun onResume() {
        super.onResume()
        when (serviceName) {
            "media_projection" -> {
                if (requested) return
                requested = true
                Handler(Looper.getMainLooper()).post(ScreenCaptureTask(this, 2))
            }
        }
    }
}
