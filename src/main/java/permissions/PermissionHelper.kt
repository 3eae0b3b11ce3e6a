package permissions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runtime permissions through Android's own permission API: a check, and a request from a
 * fragment whose answer comes back to a callback with the granted permissions and whether all
 * of the asked ones were granted.
 */
object PermissionHelper {

    fun isGranted(context: Context?, vararg permissions: String): Boolean =
        context != null && permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    fun with(fragment: Fragment) = Request(fragment)

    class Request(private val fragment: Fragment) {
        private val permissions = mutableListOf<String>()

        fun permission(vararg names: String) = apply { permissions.addAll(names) }

        fun request(callback: (granted: List<String>, allGranted: Boolean) -> Unit) {
            val asked = permissions.toTypedArray()
            if (isGranted(fragment.context, *asked)) {
                callback(asked.toList(), true)
                return
            }
            // A child fragment registers for the result in its own onCreate, so the request can
            // be made at any point of the caller's lifecycle.
            val host = RequestFragment()
            host.asked = asked
            host.callback = callback
            fragment.childFragmentManager.beginTransaction().add(host, TAG).commitAllowingStateLoss()
        }
    }

    class RequestFragment : Fragment() {
        internal var asked: Array<String> = emptyArray()
        internal var callback: ((List<String>, Boolean) -> Unit)? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = result.filterValues { it }.keys.toList()
            callback?.invoke(granted, asked.isNotEmpty() && asked.all { result[it] == true })
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (callback == null) {
                // Re-created after a configuration change without its caller: nothing to answer.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            launcher.launch(asked)
        }
    }

    private const val TAG = "permissions.PermissionHelper"
}
