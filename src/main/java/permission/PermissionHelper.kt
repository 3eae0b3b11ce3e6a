package permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runtime permissions: [isGranted] checks, and `with(activity).permission(...).request { granted, all -> }`
 * asks for those not held yet and reports the granted ones and whether all were granted.
 */
class PermissionHelper private constructor(private val activity: FragmentActivity) {

    private val permissions = LinkedHashSet<String>()

    fun permission(vararg permissions: String): PermissionHelper {
        this.permissions.addAll(permissions)
        return this
    }

    fun request(callback: (granted: List<String>, all: Boolean) -> Unit) {
        val missing = permissions.filterNot { isGranted(activity, it) }
        if (missing.isEmpty()) {
            callback(permissions.toList(), true)
            return
        }
        val fragment = RequestFragment()
        fragment.permissions = missing.toTypedArray()
        fragment.callback = { results ->
            val granted = permissions.filter { results[it] ?: isGranted(activity, it) }
            callback(granted, granted.size == permissions.size)
        }
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    /** Asks for the permissions once it is added, hands the answer on and removes itself. */
    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var callback: ((Map<String, Boolean>) -> Unit)? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            callback?.invoke(results)
            callback = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A request restored after the activity was recreated has lost its caller.
            if (callback == null || permissions.isEmpty()) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            launcher.launch(permissions)
        }
    }

    companion object {
        private const val TAG = "permission.PermissionHelper"

        @JvmStatic
        fun isGranted(context: Context, vararg permissions: String): Boolean =
            permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }

        @JvmStatic
        fun with(activity: FragmentActivity): PermissionHelper = PermissionHelper(activity)
    }
}
