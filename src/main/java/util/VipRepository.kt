package util

import account.AppPreferences
import android.content.Context
import android.content.res.TypedArray
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvinor.feature.user.R
import com.obvinor.feature.user.repo.pojo.VipLevelProfile
import com.obvinor.user.beans.VipPrivilegeItem

/**
 * The VIP levels: how each level's card looks (from the app's resources, level 0 first) and what
 * each level grants (the server's privilege list, kept in the user's preferences).
 */
object VipRepository {
    private val gson = Gson()

    fun getLevelProfiles(context: Context): List<VipLevelProfile> {
        val res = context.resources
        val starts = res.obtainTypedArray(R.array.vip_card_start_colors)
        val ends = res.obtainTypedArray(R.array.vip_card_end_colors)
        val shadows = res.obtainTypedArray(R.array.vip_card_shadow_colors)
        val charas = res.obtainTypedArray(R.array.vip_card_chara_drawables)
        val bgs = res.obtainTypedArray(R.array.vip_card_bg_drawables)
        val dark = res.getIntArray(R.array.vip_card_dark)
        try {
            return (0 until starts.length()).map { level ->
                VipLevelProfile(
                    level = level,
                    cardStartColor = starts.getColor(level, 0),
                    cardEndColor = ends.getColor(level, 0),
                    cardShadowColor = shadows.getColor(level, 0),
                    cardCharaDrawableRes = charas.getResourceId(level, 0),
                    cardBgDrawableRes = bgs.getResourceId(level, 0),
                    isDark = dark.getOrElse(level) { 0 } != 0
                )
            }
        } finally {
            listOf<TypedArray>(starts, ends, shadows, charas, bgs).forEach { it.recycle() }
        }
    }

    /** The profile of [level]; null for a level the app has no card for. */
    fun getLevelProfile(context: Context, level: Int): VipLevelProfile? =
        getLevelProfiles(context).firstOrNull { it.level == level }

    /** The card of users without VIP (level 0). */
    fun getDefaultLevelProfile(context: Context): VipLevelProfile = getLevelProfiles(context).first()

    /** The privileges of every level, lowest level first; empty until the server sent them. */
    fun getPrivilegeItems(context: Context): List<VipPrivilegeItem> {
        AppPreferences.load(context)
        val json = AppPreferences.store().vipPrivilege ?: return emptyList()
        return runCatching {
            gson.fromJson<List<VipPrivilegeItem>>(json, object : TypeToken<List<VipPrivilegeItem>>() {}.type)
        }.getOrNull().orEmpty().sortedBy { it.level }
    }

    fun savePrivilegeItems(context: Context, items: List<VipPrivilegeItem>) {
        AppPreferences.load(context)
        AppPreferences.store().vipPrivilege = gson.toJson(items)
    }

    fun getPrivilegeItem(context: Context, level: Int): VipPrivilegeItem? =
        getPrivilegeItems(context).firstOrNull { it.level == level }

    /** The privileges of the highest level. */
    fun getSupremePrivilegeItem(context: Context): VipPrivilegeItem? =
        getPrivilegeItems(context).maxByOrNull { it.level }
}
