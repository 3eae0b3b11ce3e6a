/*
 * Keeps the signed-in user's profile, third-party account names, VIP data and login token in the
 * "obvinor_sp_user" preferences file, with each property read and written through Kotpref
 * delegates. The token is stored as Base64 of "token_ANDROID_ID" under token_hash. A value left
 * under the legacy "token" key is moved into that form the first time the token getter runs.
 * liveToken publishes the decoded token whenever the hash changes, and reset() clears the profile
 * on logout.
 */
package com.obvinor.feature.user.repo.entity

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.PreferencesProvider
import com.chibatching.kotpref.gsonpref.GsonNullablePref
import com.chibatching.kotpref.livedata.asLiveData
import com.google.gson.reflect.TypeToken
import com.obvinor.feature.user.repo.pojo.FeedbackTempInfo
import com.obvinor.feature.user.repo.response.UserInfo
import com.obvinor.feature.user.repo.response.UserVipInfo

open class UserEntityModel : KotprefModel {

    constructor(context: Context) : super(context)
    constructor() : super()
    constructor(opener: PreferencesProvider) : super(preferencesProvider = opener)

    /**
     * This name selects the preferences file, so changing it would leave every stored value behind
     * in the old file.
     */
    override val kotprefName: String
        get() = "obvinor_sp_user"

    /**
     * 用户ID
     */
    var serverId by nullableStringPref(key = "userid")

    var userName by nullableStringPref(key = "userName")

    var email by nullableStringPref(key = "email")

    var phonenum by nullableStringPref(key = "phonenum")

    /**
     * 头像
     */
    var avatar by nullableStringPref(key = "avatar")

    /**
     * 当前用户是否修改过用户名
     */
    var modifyUserName by booleanPref(default = false, key = "modifyUserName")


    var continuousSignDays by intPref(default = 0, key = "continuousSignDays")

    var qqOpenid by nullableStringPref(key = "qqOpenid")

    var qqName by nullableStringPref(key = "qqName")

    var wxOpenid by nullableStringPref(key = "wxOpenid")

    var wxName by nullableStringPref(key = "wxName")

    var bilibiliOpenid by nullableStringPref(key = "bilibiliOpenid")

    var bilibiliName by nullableStringPref(key = "bilibiliName")

    var wbOpenid by nullableStringPref(key = "wbOpenid")

    var isModifyPswd by booleanPref(default = false, key = "isModifyPassWord")

    /**
     * Stored as JSON under the given key and read back as UserInfo, or null when absent; the write
     * mode follows commitAllPropertiesByDefault.
     */
    var extraInfo by GsonNullablePref<UserInfo>(
        object : TypeToken<UserInfo>() {}.type,
        null,
        "extraInfo",
        commitAllPropertiesByDefault
    )

    var vipInfo by GsonNullablePref<UserVipInfo>(
        object : TypeToken<UserVipInfo>() {}.type,
        null,
        "vipInfo",
        commitAllPropertiesByDefault
    )

    /**
     * Passes false for the commit flag instead of following commitAllPropertiesByDefault as the
     * two properties above do.
     */
    var feedbackTemp by GsonNullablePref<FeedbackTempInfo>(
        object : TypeToken<FeedbackTempInfo>() {}.type,
        null,
        "key_prefs_feedback_temp",
        false
    )

    /**
     * 记录设备登陆过的userId
     */
    val logedRecord by stringSetPref(key = "key_prefs_login_record")

    var vipPrivilege by nullableStringPref(key = "key_prefs_vip_privilege")

    /**
     * 动态组件是否开启
     */
    internal var widgetActive by booleanPref(default = false, key = "key_prefs_widget_active")

    /**
     * token + ANDROID_ID 的Base64编码，作为登陆凭据
     * 规则：token_deviceId
     */
    internal var tokenHash by nullableStringPref(key = "token_hash")

    /**
     * Legacy plain-text token; only the token getter and setter and isLogin use it, and both the
     * getter and the setter clear it.
     */
    private var tokenOld by nullableStringPref(key = "token")

    /**
     * 登出时间
     */
    internal var lastTokenTime by longPref(default = 0L, key = "last_token_time")

    /**
     * 获取ANDROID_ID，可能为null
     */
    @SuppressLint("HardwareIds")
    private fun getAndroidId(): String? {
        // When this is null, both encoding and decoding use the suffix "_null", so they still
        // agree with each other.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }


    /**
     * 根据hash还原token
     */
    private fun decodeToken(hash: String): String? {
        // Same decoding as the token getter but without the legacy migration; any decode failure
        // yields null.
        return try {
            hash
                .let {
                    val bytes = Base64.decode(it, Base64.DEFAULT)
                    String(bytes, Charsets.UTF_8)
                }
                .removeSuffix("_${getAndroidId()}")
        } catch (t: Throwable) {
            null
        }
    }

    private val liveTokenHash = asLiveData(::tokenHash)
    /**
     * Emits null when no hash is stored; a legacy token only shows up here after the token getter
     * has migrated it into tokenHash.
     */
    val liveToken: LiveData<String?> = liveTokenHash.map {
        return@map it?.let { hash ->
            decodeToken(hash)
        }
    }

    /**
     * 对token进行转换
     */
    var token: String?
        get() {
            return try {
                // Reading the token can write preferences, because a legacy value is re-encoded
                // into tokenHash here.
                var originHash = tokenHash
                if (originHash == null) {
                    originHash = tokenOld?.let { token ->
                        // 对token + deviceId进行base64编码
                        val hash = "${token}_${getAndroidId()}"
                            .toByteArray()
                            .let { Base64.encodeToString(it, Base64.DEFAULT) }
                        // 保存base64编码后的hash
                        tokenHash = hash
                        // 清除旧的token字段
                        tokenOld = null
                        return@let hash
                    }
                    if (originHash == null) {
                        return null
                    }
                }
                // 对hash进行base64解码，并去掉device_id后缀
                originHash
                    .let {
                        val bytes = Base64.decode(it, Base64.DEFAULT)
                        String(bytes, Charsets.UTF_8)
                    }
                    .removeSuffix("_${getAndroidId()}")
            } catch (t: Throwable) {
                null
            }
        }
        set(value) {
            // Assigning null clears the hash; in both branches the legacy field is cleared
            // afterwards.
            if (value == null) {
                tokenHash = null
            } else {
                // 编码失败时保留原有的hash
                runCatching {
                    // 对token + deviceId进行base64编码
                    tokenHash = "${value}_${getAndroidId()}"
                        .toByteArray()
                        .let { byte -> Base64.encodeToString(byte, Base64.DEFAULT) }
                }
            }
            // 清除旧的token字段
            tokenOld = null
        }

    fun isLogin(): Boolean {
        // Counts as logged in if either the decoded token or the legacy token is non-blank;
        // reading token may migrate the legacy value as a side effect.
        return !(token.isNullOrBlank()
                && tokenOld.isNullOrBlank())
    }

    /**
     * Leaves feedbackTemp, logedRecord, vipPrivilege and widgetActive untouched, and records the
     * current time as the logout time.
     */
    fun reset() {
        serverId = null
        userName = null
        email = null
        phonenum = null
        // Goes through the token setter, so both token_hash and the legacy token key are cleared.
        token = null
        avatar = null
        modifyUserName = false
        continuousSignDays = 0
        qqOpenid = null
        qqName = null
        wxOpenid = null
        wxName = null
        bilibiliOpenid = null
        bilibiliName = null
        isModifyPswd = false
        extraInfo = null
        vipInfo = null
        lastTokenTime = System.currentTimeMillis()
    }
}
