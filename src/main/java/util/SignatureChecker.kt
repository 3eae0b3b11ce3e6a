package util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.security.MessageDigest

/**
 * 校验当前应用的签名证书：任一签名证书的 SHA-1 指纹（冒号分隔的十六进制，如 "9F:EF:…"）
 * 与 [fingerprint] 相同即为有效。
 */
class SignatureChecker(private val context: Context, private val fingerprint: String) {

    fun isValid(): Boolean {
        val expected = fingerprint.trim().uppercase()
        return signatures().any { fingerprintOf(it) == expected }
    }

    @Suppress("DEPRECATION")
    private fun signatures(): List<Signature> {
        val pm = context.packageManager
        return runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val info = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                info.signingInfo?.let {
                    if (it.hasMultipleSigners()) it.apkContentsSigners else it.signingCertificateHistory
                }?.toList()
            } else {
                pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures?.toList()
            }
        }.getOrNull().orEmpty()
    }

    private fun fingerprintOf(signature: Signature): String =
        MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
            .joinToString(":") { "%02X".format(it) }
}
