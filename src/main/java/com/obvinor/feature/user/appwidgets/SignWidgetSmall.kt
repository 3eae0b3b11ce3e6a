/*
 * Draws the small sign-in widget: a title, a sign image and a star whose drawables follow the
 * shared state, with no calendar. All of the work runs in one coroutine on Dispatchers.IO. It sets
 * the images first, then the active or inactive visibility, then binds the sign button, and pushes
 * the RemoteViews last.
 */
package com.obvinor.feature.user.appwidgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.obvinor.feature.user.R
import widget.BaseWidgetProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignWidgetSmall : BaseWidgetProvider() {
    /**
     * The small variant reports type 1, and SignWidgetBig reports 0.
     */
    override val widgetType: Int = 1

    override fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_sign_in_small)

        launch(Dispatchers.IO) {
            // This check runs first, so when isLogin() is true the login images are shown whatever
            // isSigned() returns. The star reuses the not-signed drawable in this case.
            if (state.isLogin()) {
                remoteViews.setImageViewResource(R.id.title, R.drawable.user_ic_sign_title)
                remoteViews.setImageViewResource(R.id.sign_in, R.drawable.user_ic_color_login)
                remoteViews.setImageViewResource(R.id.sign_star, R.drawable.user_ic_not_sign_star)
            } else if (state.isSigned()) {
                remoteViews.setImageViewResource(R.id.title, R.drawable.user_ic_sign_title)
                remoteViews.setImageViewResource(R.id.sign_in, R.drawable.user_ic_color_sign)
                remoteViews.setImageViewResource(R.id.sign_star, R.drawable.user_ic_sign_star)
            } else {
                remoteViews.setImageViewResource(R.id.title, R.drawable.user_ic_sign_not_title)
                remoteViews.setImageViewResource(R.id.sign_in, R.drawable.user_ic_color_sign_not)
                remoteViews.setImageViewResource(R.id.sign_star, R.drawable.user_ic_not_sign_star)
            }
            // The inactive state hides the image, the sign area and the title, shows neg, and
            // switches the lin_title background to the neg variant. The active state restores all
            // of these.
            if (!state.isActive()) {
                remoteViews.setViewVisibility(R.id.neg, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.sign_image, View.GONE)
                remoteViews.setViewVisibility(R.id.sign_area, View.GONE)
                remoteViews.setViewVisibility(R.id.title, View.GONE)
                remoteViews.setInt(R.id.lin_title, "setBackgroundResource", R.drawable.user_bg_sign_title_neg)
            } else {
                remoteViews.setViewVisibility(R.id.neg, View.GONE)
                remoteViews.setViewVisibility(R.id.sign_image, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.sign_area, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.title, View.VISIBLE)
                remoteViews.setInt(R.id.lin_title, "setBackgroundResource", R.drawable.user_bg_sign_title)
            }

            // Bound after all view changes so that the final push includes the click handling.
            bindSignButton(
                context,
                remoteViews,
                R.id.sign_button
            )

            // 每个添加的桌面小部件对应的全局唯一ID
            runCatching {
                // Any exception from updateAppWidget is caught by runCatching and discarded.
                appWidgetManager.updateAppWidget(
                    appWidgetId,
                    remoteViews
                )
            }
        }
    }
}
