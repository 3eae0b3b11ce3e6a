package config

/**
 * 运行环境的常量。
 */
object Constants {
    /** 可用堆内存不足 256 MB 时视为低内存设备 */
    val LOW_MEMORY: Boolean = Runtime.getRuntime().maxMemory() < 256L * 1024 * 1024
}
