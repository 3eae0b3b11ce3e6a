// Stand-in for Kotpref's enum-support module (com.chibatching.kotpref:enum-support), which no
// registry serves: an enum preference stored under its constant's name.
package com.chibatching.kotpref.enumpref

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.pref.AbstractPref
import kotlin.reflect.KProperty

inline fun <reified T : Enum<*>> KotprefModel.enumValuePref(
    default: T,
    key: String? = null,
    commitByDefault: Boolean = commitAllPropertiesByDefault
): AbstractPref<T> = EnumValuePref(T::class.java, default, key, commitByDefault)

class EnumValuePref<T : Enum<*>>(
    private val enumClass: Class<T>,
    private val default: T,
    override val key: String?,
    private val commitByDefault: Boolean
) : AbstractPref<T>() {

    override fun getFromPreference(property: KProperty<*>, preference: SharedPreferences): T {
        val name = preference.getString(preferenceKey, null) ?: return default
        return enumClass.enumConstants?.firstOrNull { it.name == name } ?: default
    }

    @SuppressLint("CommitPrefEdits", "ApplySharedPref")
    override fun setToPreference(property: KProperty<*>, value: T, preference: SharedPreferences) {
        val editor = preference.edit().putString(preferenceKey, value.name)
        if (commitByDefault) editor.commit() else editor.apply()
    }

    override fun setToEditor(property: KProperty<*>, value: T, editor: SharedPreferences.Editor) {
        editor.putString(preferenceKey, value.name)
    }
}
