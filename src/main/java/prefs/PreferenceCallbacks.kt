package prefs

import androidx.fragment.app.Fragment

/** The fragment that receives a preference screen's callbacks: the screen itself. */
object PreferenceCallbacks {
    fun getCallbackFragment(fragment: Fragment): Fragment = fragment
}
