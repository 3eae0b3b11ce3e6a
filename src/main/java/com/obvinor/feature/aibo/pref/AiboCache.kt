/*
 * Persists a nullable map from string keys to integer levels in the "aibo_cache" preferences file,
 * stored as Gson JSON under a single key.
 */
package com.obvinor.feature.aibo.pref

import com.google.gson.reflect.TypeToken
import com.chibatching.kotpref.gsonpref.GsonNullablePref
import com.chibatching.kotpref.KotprefModel
import preferences.AppPreferencesProvider

object AiboCache : KotprefModel(preferencesProvider = AppPreferencesProvider()) {
    override val kotprefName: String
        get() = "aibo_cache"

    /**
     * Null is the default when nothing has been stored yet.
     */
    var levelCache: HashMap<String, Int>? by GsonNullablePref<HashMap<String, Int>>(
        object : TypeToken<HashMap<String, Int>>() {}.type,
        null,
        "aibo_level_cache",
        commitAllPropertiesByDefault
    )
}
