package com.obvinor.lib.tools.model

import android.content.Context
import android.content.SharedPreferences

/** What the widgets keep: the city picked for each weather widget, by widget id. */
class WidgetsPrefModel private constructor(private val prefs: SharedPreferences) {

    val widgetCityMap: Map<Int, String>
        get() = prefs.all.entries
            .filter { it.key.startsWith(CITY_PREFIX) && it.value is String }
            .associate { it.key.removePrefix(CITY_PREFIX).toInt() to it.value as String }

    fun editWidgetCityMap(block: MutableMap<Int, String>.() -> Unit) {
        val map = widgetCityMap.toMutableMap().apply(block)
        val editor = prefs.edit()
        prefs.all.keys.filter { it.startsWith(CITY_PREFIX) }.forEach { editor.remove(it) }
        map.forEach { (id, city) -> editor.putString(CITY_PREFIX + id, city) }
        editor.apply()
    }

    companion object {
        private const val CITY_PREFIX = "widget_city_"

        fun getInstance(context: Context): WidgetsPrefModel =
            WidgetsPrefModel(context.applicationContext.getSharedPreferences("tools_widgets", Context.MODE_PRIVATE))
    }
}
