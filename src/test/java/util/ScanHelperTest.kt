package util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanHelperTest {

    @Test
    fun aQrImageDecodesToItsTextAndAPlainImageToNothing() {
        val matrix = QRCodeWriter().encode("obvinor://invite/42", BarcodeFormat.QR_CODE, 240, 240)
        val pixels = IntArray(240 * 240) { if (matrix[it % 240, it / 240]) Color.BLACK else Color.WHITE }
        val qr = Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888)
        assertEquals("obvinor://invite/42", ScanHelper.decode(qr)?.text)

        val plain = Bitmap.createBitmap(IntArray(240 * 240) { Color.WHITE }, 240, 240, Bitmap.Config.ARGB_8888)
        assertNull(ScanHelper.decode(plain))
    }
}
