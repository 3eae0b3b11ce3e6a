package com.obvinor.app.lib.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.glance.GlanceId
import androidx.glance.action.Action
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity

/**
 * Base of the app's Glance widgets. A widget either overrides provideGlance(context, id) or the
 * argument-less provideGlance, which the former calls.
 */
abstract class ObvinorAppWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideGlance()
    }

    open suspend fun provideGlance() {
    }
}

/**
 * An intent that opens the app's route [uri] (a deep link of its nav graphs).
 */
fun buildRouteIntent(uri: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

/**
 * The widget click that opens the app's home.
 */
@Composable
fun rememberHomeAction(): Action = remember {
    actionStartActivity(
        Intent(Intent.ACTION_MAIN, Uri.parse("launcher://launcher.example/home"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
