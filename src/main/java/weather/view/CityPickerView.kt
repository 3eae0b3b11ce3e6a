/*
 * Shows the city picker for an app widget by wrapping CityView with status-bar and navigation-bar
 * padding. Back presses and CityView's dismiss callback both go to cityDismissAction, and saving
 * goes to cityLaunchAction. Each variant hands both actions a result intent that carries the
 * widget ID under EXTRA_APPWIDGET_ID. The variants differ only in what cityLaunchAction also
 * receives: a composition coroutine scope or a LanriLiaAppWidgetViewModel built from the
 * activity's application. CityPickerPlaceholderView renders nothing.
 */
package weather.view

import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.citypicker.ui.CityView
import com.obvinor.app.feature.lanrilia.appwidget.LanriLiaAppWidgetViewModel

@Composable
fun CityPickerPlaceholderView() {

}

@Composable
fun CityPickerView(appWidgetId: Int) {
    // This scope is tied to this composition and is passed to the save action.
    val scope = rememberCoroutineScope()
    // The cast throws if this is shown outside a ComponentActivity.
    val activity = (LocalContext.current as ComponentActivity)
    // Keyed on nothing, so the intent is built once when this enters composition and is reused by
    // both actions.
    val resultIntent = remember { Intent().apply { putExtra(EXTRA_APPWIDGET_ID, appWidgetId) } }
    val backAction = remember(activity, resultIntent) { cityDismissAction(activity, resultIntent) }
    // Enabled is always true, so system back is intercepted and runs the same dismiss action as
    // CityView's onDismiss.
    BackHandler(true, backAction)
    val modifier = Modifier.statusBarsPadding().navigationBarsPadding()
    val dismissAction = remember(activity, resultIntent) { cityDismissAction(activity, resultIntent) }
    // Keyed on every captured value, so the save lambda is rebuilt whenever any of them changes.
    val launchAction = remember(scope, activity, appWidgetId, resultIntent) {
        cityLaunchAction(scope, activity, appWidgetId, resultIntent)
    }

    CityView(
        modifier = modifier,
        onDismiss = dismissAction,
        onCitySave = launchAction
    )
}

/**
 * Same screen as CityPickerView, but saving goes through a LanriLiaAppWidgetViewModel instead of a
 * coroutine scope.
 */
@Composable
fun CityPickerViewNative(appWidgetId: Int) {
    // As in CityPickerView, the cast throws outside a ComponentActivity.
    val activity = (LocalContext.current as ComponentActivity)
    // The view model is constructed directly on each run of this function rather than being
    // remembered.
    val viewModel = LanriLiaAppWidgetViewModel(activity.application)
    val resultIntent = remember { Intent().apply { putExtra(EXTRA_APPWIDGET_ID, appWidgetId) } }
    val backAction = remember(activity, resultIntent) { cityDismissAction(activity, resultIntent) }
    BackHandler(true, backAction)
    val modifier = Modifier.statusBarsPadding().navigationBarsPadding()
    val dismissAction = remember(activity, resultIntent) { cityDismissAction(activity, resultIntent) }
    val launchAction = remember(viewModel, activity, appWidgetId, resultIntent) {
        cityLaunchAction(viewModel, activity, appWidgetId, resultIntent)
    }

    CityView(
        modifier = modifier,
        onDismiss = dismissAction,
        onCitySave = launchAction
    )
}
