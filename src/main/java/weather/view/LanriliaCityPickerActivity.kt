package weather.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.viewModelScope
import city.CitySelection
import com.obvinor.app.feature.lanrilia.appwidget.LanriLiaAppWidgetViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The city picker of a weather widget, opened by the widget's lanrilia_city_picker link, which
 * carries the widget's id as appWidgetId.
 */
class LanriliaCityPickerActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appWidgetId = intent.data?.getQueryParameter("appWidgetId")?.toIntOrNull() ?: 0
        setContent { CityPickerView(appWidgetId) }
    }
}

/** Closes the picker, handing back [intent] as cancelled. */
internal fun cityDismissAction(activity: ComponentActivity, intent: Intent): () -> Unit = {
    activity.setResult(Activity.RESULT_CANCELED, intent)
    activity.finish()
}

/** Saves the picked city into the widget's state and queues its weather, in [scope]. */
internal fun cityLaunchAction(
    scope: CoroutineScope,
    activity: ComponentActivity,
    appWidgetId: Int,
    intent: Intent,
): (CitySelection) -> Unit = { city ->
    scope.launch { CitySelectionSaver(activity, appWidgetId, intent, city).run() }
}

internal fun cityLaunchAction(
    viewModel: LanriLiaAppWidgetViewModel,
    activity: ComponentActivity,
    appWidgetId: Int,
    intent: Intent,
): (CitySelection) -> Unit = cityLaunchAction(viewModel.viewModelScope, activity, appWidgetId, intent)
