/*
 * Gson-mapped progress record with favorability, level and energy plus their maxima, optional
 * assist levels, and a required code string read from code or Code.
 */
package com.obvinor.feature.aibo.repo.remote.entity

import com.google.gson.annotations.SerializedName

/**
 * 艾宝进度信息
 */
class RewardInfo(
    @SerializedName("Favorability")
    var love: Int = 0,
    @SerializedName("MaxFavorability")
    var maxLove: Int = 0,
    @SerializedName("Level")
    var level: Int = 0,
    @SerializedName("Energy")
    var energy: Int = 0,
    @SerializedName("MaxEnergy")
    var maxEnergy: Int = 0,
    @SerializedName("AssistLevels")
    var levelInfo: List<Level>? = null,
    @SerializedName(value = "code", alternate = ["Code"])
    var machineName: String
) {
    /**
     * One assist level, pairing a numeric value with its description text.
     */
    class Level(
        @SerializedName("value")
        var level: Int = 0,
        @SerializedName("description")
        var description: String = ""
    )
}
