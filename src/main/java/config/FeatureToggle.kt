package config

import com.chibatching.kotpref.KotprefModel

/**
 * Switches of features that are rolled out step by step; off until turned on.
 */
object FeatureToggle : KotprefModel() {

    override val kotprefName: String = "feature_toggle"

    /** Login inside the home screen instead of its own screen. */
    var embeddedLogin by booleanPref(default = false)

    fun isEnabled(): Boolean = embeddedLogin
}
