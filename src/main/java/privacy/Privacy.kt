package privacy

import androidx.fragment.app.FragmentActivity
import com.chibatching.kotpref.KotprefModel
import com.obvinor.mimikkoui.guide.fragments.PrivicyFragment

/**
 * 当前隐私政策的版本，政策更新时递增。
 */
const val PRIVACY_VERSION = 1

object PrivacyPref : KotprefModel() {
    override val kotprefName: String
        get() = "privacy"

    var shownVersion by intPref(0, "shown_version")
}

/**
 * 当前版本的隐私政策尚未展示过时，展示一次。
 */
fun checkPrivacy(activity: FragmentActivity) {
    if (PrivacyPref.shownVersion >= PRIVACY_VERSION || activity.isFinishing) return
    PrivicyFragment().show(activity.supportFragmentManager, "privacy")
    PrivacyPref.shownVersion = PRIVACY_VERSION
}
