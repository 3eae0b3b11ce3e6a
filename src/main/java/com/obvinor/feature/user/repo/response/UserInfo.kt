/*
 * Holds a user profile that Gson builds from JSON, where each SerializedName maps a server key
 * onto a property. It also derives display values on every read: account age in days from
 * creationTime, a reformatted membership expiry from member, and a VIP level from memberLevel.
 * Nothing is cached, so each access parses the date strings again.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName
import java.util.Calendar
import kotlin.math.max
import util.DateUtils2

/**
 * memberLevel has no SerializedName, so Gson matches it by the field name "memberLevel" itself.
 */
data class UserInfo(
    @SerializedName("UserId") val userId: String? = null,
    @SerializedName("UserName") var userName: String? = null,
    @SerializedName("Exp") val exp: Int = 0,
    @SerializedName("MaxExp") val maxExp: Int = 0,
    @SerializedName("Level") val level: Int = 0,
    @SerializedName("Coin") val coins: Int = 0,
    @SerializedName("CoinsForModifyName") val coinsForModifyName: Int = 0,
    @SerializedName("Birthday") var birthday: String? = null,
    @SerializedName("CreationTime") val creationTime: String? = null,
    @SerializedName("AvatarUrl") var avatarUrl: String? = null,
    @SerializedName("Sex") var sex: Int = 0,
    @SerializedName("Region") var region: String? = null,
    @SerializedName("Signature") var signature: String? = null,
    @SerializedName("BackgroundUrl") val backgroundUrl: String? = null,
    @SerializedName("Pellucidity") val transparency: Int = 0,
    @SerializedName("Fuzziness") val fuzziness: Int = 0,
    @SerializedName("ThemeColor") val themeColor: Int = 0,
    @SerializedName("CustormValid") val isUse: Boolean = false,
    @SerializedName("themeType") val themeTypeId: Int = 0,
    @SerializedName("Identity") var identity: Int = 0,
    @SerializedName("TitleList") var titleList: List<KeyValuePair>? = null,
    @SerializedName("assitCount") val servantNum: Int = 0,
    @SerializedName("member") val member: Member? = null,
    val memberLevel: MemberLevel? = null
) {
    // Days elapsed since the account was created, never negative
    val days: Int
        get() {
            val cCreatdata = DateUtils2.parseDate(creationTime)
            val cStart = Calendar.getInstance()
            // If creationTime is missing or unparseable, the start stays at the current time, so
            // start and end are both about now.
            if (cCreatdata != null) {
                cStart.time = cCreatdata
            }
            val cEnd = Calendar.getInstance()
            val diff = DateUtils2.daysBetween(cStart, cEnd)
            // A creationTime in the future would give a negative diff such as -3, which becomes 0
            // here.
            return max(diff, 0)
        }

    val expiryTime: String?
        get() {
            // Returns null when there is no member or no expiryTime, and returns null further down
            // when the string will not parse.
            val expiry = member?.expiryTime ?: return null
            val expiryDate = DateUtils2.parseDate(expiry)
            if (expiryDate != null) {
                return DateUtils2.formatDate(expiryDate, "yyyy-MM-dd HH:mm")
            }
            return null
        }

    /**
     * Defaults to 0 when the response carries no memberLevel.
     */
    val vip: Int get() = memberLevel?.value ?: 0

    data class Member(
        @SerializedName("expiryTime") val expiryTime: String? = null,
        @SerializedName("status") val status: Int = 0
    )

    data class MemberLevel(
        @SerializedName("value") val value: Int = 0
    )
}
