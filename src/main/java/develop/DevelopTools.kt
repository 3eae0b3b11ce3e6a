package develop

/**
 * 开发调试开关；调试打开时助手保持静音。
 */
object DevelopTools {
    @Volatile
    var isDebugOn: Boolean = false
}
