package util

import java.security.MessageDigest

/**
 * Passwords leave the device only as their digest: the lower-case hex MD5 of the UTF-8 text.
 */
object PasswordEncryptor {
    fun encrypt(password: String): String =
        MessageDigest.getInstance("MD5")
            .digest(password.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
