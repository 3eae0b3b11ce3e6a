package picker

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.obvinor.mimikkoui.city_picker.CityPickerActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Asks the city picker for a city; null when the user backs out. */
object CityPicker {
    suspend fun pickCity(activity: ComponentActivity): String? = suspendCancellableCoroutine { cont ->
        lateinit var launcher: ActivityResultLauncher<Intent>
        launcher = activity.activityResultRegistry.register(
            "city_picker", ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher.unregister()
            if (cont.isActive) cont.resume(result.data?.getStringExtra("picked_city"))
        }
        cont.invokeOnCancellation { launcher.unregister() }
        launcher.launch(Intent(activity, CityPickerActivity::class.java))
    }
}
