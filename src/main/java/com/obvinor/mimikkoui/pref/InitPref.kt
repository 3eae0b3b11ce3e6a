/*
 * Holds first-run flags and usage counters as Kotpref properties, each read from and written to
 * preferences on access. The per-card click map is stored as Gson JSON and replaced whole.
 */
package com.obvinor.mimikkoui.pref

import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.GsonPref
import com.google.gson.reflect.TypeToken

object InitPref : KotprefModel() {
    var inited: Boolean by booleanPref(false, "inited") // 是否已初始化

    var version: Long by longPref(1, "version") // 版本号

    var isNewBee: Boolean by booleanPref(true, "is_new_bee") // 是否是新手

    var shouldNoticeIgnoreBatteryOptimise: Boolean by booleanPref(true, "should_notice_ignore_battery_optimise") // 是否提醒省电设置

    var toolsClickTimes: Int by intPref(0, "tools_click_times") // 点击工具按钮的次数

    /**
     * Every assignment serialises the whole map to JSON. commitAllPropertiesByDefault decides
     * whether the write is a commit or an apply.
     */
    var cardClickTimes: Map<String, Int> by GsonPref(object : TypeToken<Map<String, Int>>() {}.type, emptyMap(), "card_click_times", commitAllPropertiesByDefault) // 点击各Card的次数

    /**
     * Works on a mutable copy and reassigns it, because the stored map is read-only and only a
     * setter call persists. For example, a block doing map["a"] = (map["a"] ?: 0) + 1 turns {}
     * into {a=1}.
     */
    fun modifyCardClickTimes(block: (MutableMap<String, Int>) -> Unit) {
        val timesMap = cardClickTimes.toMutableMap()
        block.invoke(timesMap)
        cardClickTimes = timesMap
    }
}
