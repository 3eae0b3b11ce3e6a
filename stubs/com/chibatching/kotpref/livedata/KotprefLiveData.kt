// Stand-in for Kotpref's livedata-support module (com.chibatching.kotpref:livedata-support), which
// no registry serves: a LiveData that holds a preference property's value and follows its changes.
package com.chibatching.kotpref.livedata

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.chibatching.kotpref.KotprefModel
import kotlin.reflect.KProperty0

fun <T> KotprefModel.asLiveData(property: KProperty0<T>): LiveData<T> {
    return object : LiveData<T>(), SharedPreferences.OnSharedPreferenceChangeListener {
        private val key: String = getPrefKey(property) ?: property.name

        override fun onSharedPreferenceChanged(prefs: SharedPreferences, changed: String?) {
            if (changed == null || changed == key) {
                postValue(property.get())
            }
        }

        override fun onActive() {
            value = property.get()
            preferences.registerOnSharedPreferenceChangeListener(this)
        }

        override fun onInactive() {
            preferences.unregisterOnSharedPreferenceChangeListener(this)
        }
    }
}
