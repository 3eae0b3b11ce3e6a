package util

/**
 * The third-party accounts a user can sign in with or bind: the login type codes the login screen
 * sends (1 QQ, 2 WeChat, 3 bilibili; 4 Sina), and the platform names the bind endpoint takes.
 */
object ThirdPartyType {
    const val QQ = 1
    const val WECHAT = 2
    const val BILIBILI = 3
    const val SINA = 4

    private val NAMES = mapOf(QQ to "qq", WECHAT to "wx", BILIBILI to "bilibili", SINA to "wb")

    /** The party type of a sign-in result's type, or -1 for one that is none of them. */
    fun toPartyType(type: Int): Int = if (type in NAMES) type else -1

    fun nameOf(type: Int): String? = NAMES[type]

    fun isQq(type: Int) = type == QQ
    fun isWechat(type: Int) = type == WECHAT
    fun isBilibili(type: Int) = type == BILIBILI
    fun isSina(type: Int) = type == SINA

    fun isQq(name: String?) = name == NAMES[QQ]
    fun isWx(name: String?) = name == NAMES[WECHAT]
    fun isBilibili(name: String?) = name == NAMES[BILIBILI]
}
