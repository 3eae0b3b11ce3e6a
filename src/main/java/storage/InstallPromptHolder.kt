package storage

import ae.AppSettings
import android.content.Context
import android.content.Intent
import com.obvinor.feature.user.ui.login.LoginActivity
import java.io.File

/**
 * 助手资源的安装目录。
 */
object InstallPromptHolder {
    /** 房间（环境）包解压后的目录，每个包一个子目录 */
    fun envDir(): File = File(AppSettings.getContext().filesDir, "env").apply { mkdirs() }

    // The expressions' folders
    /** 表情包下载后所在的目录，每个人格一个子目录 */
    fun zipDir(): File = File(AppSettings.getContext().filesDir, "expression_zip").apply { mkdirs() }

    /** 表情包解压后的目录，每个人格一个子目录 */
    fun expressionDir(): File = File(AppSettings.getContext().filesDir, "expression").apply { mkdirs() }

    /** 人格、外观、动作包与场景的包文件所在的目录，每个人格一个子目录 */
    fun packageDir(): File = File(AppSettings.getContext().filesDir, "package").apply { mkdirs() }

    /** What a page does to have the user sign in: opens the login screen. */
    fun loginAction(): ((Context) -> Unit)? = { context ->
        context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
