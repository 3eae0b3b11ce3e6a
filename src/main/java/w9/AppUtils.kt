package w9

import android.content.Context
import android.content.pm.PackageManager
import android.webkit.WebView

object AppUtils {
    /** Whether an app with the package name [pkg] is installed. */
    fun isAppInstalled(context: Context, pkg: String): Boolean = try {
        context.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Runs [script] in the page that [webView] shows. */
    fun evaluateJavascript(webView: WebView, script: String) {
        webView.evaluateJavascript(script, null)
    }
}
