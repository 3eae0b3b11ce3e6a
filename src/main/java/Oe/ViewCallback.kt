package Oe

import android.app.Activity
import android.content.Intent
import android.view.View

/** Click on a screen's floating view; kind 11 brings that screen back to the front. */
class ViewCallback(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            11 -> activity.startActivity(
                Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            )
        }
    }
}
