// Stand-in for Kotpref's gson-support module (com.chibatching.kotpref:gson-support), which no
// registry serves: preference delegates that store a value as its Gson JSON text.
package com.chibatching.kotpref.gsonpref

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.pref.AbstractPref
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.reflect.KProperty

private var kotprefGson: Gson = Gson()

var Kotpref.gson: Gson
    get() = kotprefGson
    set(value) {
        kotprefGson = value
    }

class GsonPref<T : Any>(
    private val targetType: Type,
    private val default: T,
    override val key: String?,
    private val commitByDefault: Boolean
) : AbstractPref<T>() {

    override fun getFromPreference(property: KProperty<*>, preference: SharedPreferences): T {
        val text = preference.getString(preferenceKey, null) ?: return default
        return Kotpref.gson.fromJson<T>(text, targetType) ?: default
    }

    @SuppressLint("CommitPrefEdits")
    override fun setToPreference(property: KProperty<*>, value: T, preference: SharedPreferences) {
        preference.edit().putString(preferenceKey, Kotpref.gson.toJson(value, targetType)).apply {
            if (commitByDefault) commit() else apply()
        }
    }

    override fun setToEditor(property: KProperty<*>, value: T, editor: SharedPreferences.Editor) {
        editor.putString(preferenceKey, Kotpref.gson.toJson(value, targetType))
    }
}

class GsonNullablePref<T : Any>(
    private val targetType: Type,
    private val default: T?,
    override val key: String?,
    private val commitByDefault: Boolean
) : AbstractPref<T?>() {

    override fun getFromPreference(property: KProperty<*>, preference: SharedPreferences): T? {
        val text = preference.getString(preferenceKey, null) ?: return default
        return Kotpref.gson.fromJson<T>(text, targetType) ?: default
    }

    @SuppressLint("CommitPrefEdits")
    override fun setToPreference(property: KProperty<*>, value: T?, preference: SharedPreferences) {
        preference.edit().putString(preferenceKey, value?.let { Kotpref.gson.toJson(it, targetType) }).apply {
            if (commitByDefault) commit() else apply()
        }
    }

    override fun setToEditor(property: KProperty<*>, value: T?, editor: SharedPreferences.Editor) {
        editor.putString(preferenceKey, value?.let { Kotpref.gson.toJson(it, targetType) })
    }
}

inline fun <reified T : Any> KotprefModel.gsonPref(
    default: T,
    key: String? = null,
    commitByDefault: Boolean = commitAllPropertiesByDefault
): GsonPref<T> = GsonPref(object : com.google.gson.reflect.TypeToken<T>() {}.type, default, key, commitByDefault)

inline fun <reified T : Any> KotprefModel.gsonNullablePref(
    default: T? = null,
    key: String? = null,
    commitByDefault: Boolean = commitAllPropertiesByDefault
): GsonNullablePref<T> =
    GsonNullablePref(object : com.google.gson.reflect.TypeToken<T>() {}.type, default, key, commitByDefault)
