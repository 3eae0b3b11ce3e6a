package ui

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt

object ActivityUtils {
    /**
     * 设置状态栏颜色；透明时内容延伸到状态栏下方。
     */
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        activity.window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
            if (android.graphics.Color.alpha(color) == 0) {
                decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
    }
}
