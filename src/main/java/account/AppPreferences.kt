package account

import android.content.Context
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonNullablePref
import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.repo.entity.UserEntityModel
import com.obvinor.feature.user.repo.response.User

/**
 * 当前登录用户的本地记录。
 */
object AppPreferences : KotprefModel() {
    override val kotprefName: String
        get() = "obvinor_sp_account"

    var currentUser by gsonNullablePref<User>(null, "current_user")

    /**
     * 登录时间，用户变化时更新。
     */
    var loginTime by longPref(0L, "login_time")

    /**
     * Keeps [user] as the current user and fills the session the user screens read from it; no
     * user clears that session.
     */
    fun saveUser(user: User?) {
        currentUser = user
        loginTime = System.currentTimeMillis()
        if (user == null) return UserEntity.reset()
        UserEntity.apply {
            serverId = user.serverId
            userName = user.userName
            email = user.email
            phonenum = user.phonenum
            token = user.token
            avatar = user.avatar
            modifyUserName = user.modifyUserName
            continuousSignDays = user.continuousSignDays
            qqOpenid = user.qqOpenid
            qqName = user.qqName
            wxOpenid = user.wxOpenid
            wxName = user.wxName
            bilibiliOpenid = user.bilibiliOpenid
            bilibiliName = user.bilibiliName
            wbOpenid = user.wbOpenid
            isModifyPswd = user.isModifyPswd
        }
    }

    /**
     * Makes the preference files readable before the user record is read off the main thread.
     */
    fun load(context: Context) {
        Kotpref.init(context.applicationContext)
    }

    /**
     * The signed-in user's profile, token and bound accounts, as the user screens keep them.
     */
    val userEntity: UserEntityModel
        get() = UserEntity

    fun store(): UserEntityModel = UserEntity

    /**
     * Remembers an account that logged in on this device; the login screen offers it again.
     */
    fun saveAccount(account: String) {
        UserEntity.logedRecord.add(account)
    }
}
