package storage

import ae.AppSettings
import java.io.File

/**
 * 助手资源的安装目录。
 */
object InstallPromptHolder {
    /** 房间（环境）包解压后的目录，每个包一个子目录 */
    fun envDir(): File = File(AppSettings.getContext().filesDir, "env").apply { mkdirs() }
}
