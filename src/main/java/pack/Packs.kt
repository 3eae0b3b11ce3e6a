package pack

/**
 * 助手的外观包。
 */
data class Appearance(
    val machineName: String = "",
    val name: String = "",
    val fileHash: String = "",
    val version: Int = 0
)

/**
 * 助手的动作包；[tags] 以逗号分隔。
 */
data class ActionPack(
    val machineName: String = "",
    val name: String = "",
    val fileHash: String = "",
    val version: Int = 0,
    val tags: String = ""
)
