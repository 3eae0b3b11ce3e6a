package com.pingplusplus.android

import android.app.Activity
import android.content.Intent

/**
 * Stand-in for the Ping++ payment SDK (not served by any registry). No payment app is reached:
 * every payment is answered at once with "invalid" (payment plugin not installed), so nothing is
 * paid.
 */
object Pingpp {
    const val REQUEST_CODE_PAYMENT = 241

    @JvmStatic
    fun createPayment(activity: Activity, data: String) {
        val result = Intent().putExtra("pay_result", "invalid")
            .putExtra("error_msg", "payment_unavailable")
        activity.window.decorView.post {
            val m = Activity::class.java.getDeclaredMethod(
                "onActivityResult", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java
            )
            m.isAccessible = true
            m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, result)
        }
    }
}
