/*
 * Wi-Fi entry whose equality and hash use only the SSID, so entries that differ in level or
 * usedToConnect count as duplicates.
 */
package com.obvinor.lib.persona.repo.local.entity.dto

import androidx.annotation.Keep

/**
 * Wi-Fi 项目
 */
@Keep
data class WifiItem(
    val ssid: String? = null,
    var level: Int = 0,
    // 这个 Wi-Fi 是否用于连接
    var usedToConnect: Boolean = true
) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (javaClass != other?.javaClass) {
            false
        } else (other as WifiItem).ssid == ssid
    }

    override fun hashCode(): Int {
        // A null SSID hashes to 0.
        return ssid?.hashCode() ?: 0
    }
}
