/*
 * Renders the small sign-in home-screen widget: a title, a sign-in word and a star image, with no
 * calendar, whose drawables show whether the user is logged in and has signed today. The companion
 * object is the widget delegate. onEnabled fetches today's sign status from the remote repository
 * and records it through signedToday and updateWidgetActive. createAllViews reads that state to
 * pick the dead layout, the not-logged-in images, or the signed or unsigned images. Every variant
 * opens the StatsHelper launch intent when its root view is tapped.
 */
package com.obvinor.feature.user.appwidgets

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import com.obvinor.lib.tools.R
import com.obvinor.lib.tools.api.IRemoteRepo
import com.obvinor.lib.tools.service.ObvinorWidgetService
import session.UserResolver
import session.fetchResult
import stats.StatsHelper
import widget.BaseWidgetProvider
import widget.PendingIntentFlags

class SignInWidgetSmall : BaseWidgetProvider() {
    /**
     * Reports the widget inactive via updateWidgetActive, then builds the plain dead layout and
     * binds the launch intent to its root view through setClickIntent.
     */
    override fun onWidgetDead(context: Context) {
        super.onWidgetDead(context)
        with(Companion) {
            updateWidgetActive(false)
            val layoutId = R.layout.sign_in_widget_small_dead
            val remoteViews = RemoteViews(context.packageName, layoutId)
            setClickIntent(context, widgetClass, remoteViews, R.id.sign_in_small_dead_view, StatsHelper.createLaunchIntent())
        }
    }

    companion object : ObvinorWidgetService.WidgetDelegate<SignInWidgetSmall>() {
        private const val debugMode = false

        override val widgetClass = SignInWidgetSmall::class.java

        /**
         * Paired with the big widget, which lists this class in turn.
         */
        override val pairedWidgetClasses: List<Class<*>> =
            listOf(SignInWidgetBig::class.java)

        /**
         * When false, createAllViews returns the dead layout whatever the login state.
         */
        override var widgetActive = true

        override val isResizable = true

        /**
         * Written by refresh and read by createAllViews, which may run on different threads.
         */
        @Volatile
        private var signedToday = false


        /**
         * Inactive takes priority over login state. For logged-out users, all three images switch
         * to their not-logged-in drawables, with the star reusing the not-signed drawable. For
         * logged-in users, signedToday picks all three images together so they stay consistent; it
         * stays false until onEnabled stores a fetched status.
         */
        override suspend fun createAllViews(context: Context, userResolver: UserResolver): RemoteViews? {
            if (!widgetActive) {
                val layoutId = R.layout.sign_in_widget_small_dead
                val remoteViews = RemoteViews(context.packageName, layoutId)
                // Request code 0 and FLAG_UPDATE_CURRENT make every branch reuse one PendingIntent
                // for an equal launch intent, refreshing its extras instead of creating a new one.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    StatsHelper.createLaunchIntent(),
                    PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
                )
                remoteViews.setOnClickPendingIntent(R.id.sign_in_small_dead_view,pendingIntent)
                return remoteViews
            }
            val layoutId = R.layout.sign_in_widget_small
            val remoteViews = RemoteViews(context.packageName, layoutId)
            if (!userResolver.isLoggedIn()) {
                remoteViews.setImageViewResource(R.id.title, R.drawable.tools_im_not_login_title)
                remoteViews.setImageViewResource(R.id.sign_in, R.drawable.login_not_word)
                remoteViews.setImageViewResource(R.id.sign_star, R.drawable.tools_ic_not_sign_in_star)
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    StatsHelper.createLaunchIntent(),
                    PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
                )
                remoteViews.setOnClickPendingIntent(R.id.sign_in_small_view, pendingIntent)
            } else {
                remoteViews.setImageViewResource(
                    R.id.title,
                    if (signedToday) R.drawable.tools_im_sign_in_title else R.drawable.tools_im_sign_in_not_title
                )
                remoteViews.setImageViewResource(
                    R.id.sign_in,
                    if (signedToday) R.drawable.sign_in_word else R.drawable.sign_in_not_word
                )
                remoteViews.setImageViewResource(
                    R.id.sign_star,
                    if (signedToday) R.drawable.tools_ic_star else R.drawable.tools_ic_not_sign_in_star
                )
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    StatsHelper.createLaunchIntent(),
                    PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
                )
                remoteViews.setOnClickPendingIntent(R.id.sign_in_small_view, pendingIntent)
            }
            return remoteViews
        }

        /**
         * appWidgetId is unused: every instance is built identically from a new UserResolver.
         */
        override suspend fun createViews(context: Context, appWidgetId: Int): RemoteViews? =
            createAllViews(context, UserResolver(context))

        /**
         * Runs the base onEnabled first, then fetches status only when logged in; for logged-out
         * users, widgetActive and signedToday stay unchanged. A null fetch result marks the widget
         * inactive and keeps the previous signedToday. A non-null result marks it active and
         * stores status.isSign.
         */
        override suspend fun onEnabled(context: Context, userResolver: UserResolver) {
            super.onEnabled(context, userResolver)
            if (!userResolver.isLoggedIn()) {
                return
            }
            val status = fetchResult {
                IRemoteRepo.getRepository().getSignStatus()
            }
            if (status == null) {
                updateWidgetActive(false)
                return
            }
            updateWidgetActive(true)
            signedToday = status.isSign
        }
    }
}
