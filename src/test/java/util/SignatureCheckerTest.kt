package util

import android.content.pm.Signature
import android.content.pm.SigningInfo
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class SignatureCheckerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val cert = byteArrayOf(1, 2, 3, 4, 5)
    private val certFingerprint = MessageDigest.getInstance("SHA-1").digest(cert)
        .joinToString(":") { "%02X".format(it) }

    @Test
    fun refusesWhenNoCertificateMatches() {
        assertFalse(SignatureChecker(app, certFingerprint).isValid())
        sign()
        assertFalse(SignatureChecker(app, "9F:EF:07:A3:CB:B7:71:85:A5:CF:FF:1A:64:C1:7C:AB:90:EA:43:55").isValid())
    }

    @Test
    fun acceptsTheSigningCertificateFingerprint() {
        sign()
        assertTrue(SignatureChecker(app, certFingerprint.lowercase()).isValid())
    }

    private fun sign() {
        val signing = Shadow.newInstanceOf(SigningInfo::class.java)
        Shadow.extract<ShadowSigningInfo>(signing).setSignatures(arrayOf(Signature(cert)))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signing
    }
}
