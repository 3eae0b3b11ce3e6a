package com.obvinor.feature.user.repo

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.user.repo.entity.UserEntityModel
import com.obvinor.feature.user.repo.response.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class UserRepoTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun tokenIsStoredEncodedAndOldPlainTokenIsMigrated() {
        val user = UserEntityModel(app)
        user.token = "abc"
        val prefs = app.getSharedPreferences("obvinor_sp_user", Context.MODE_PRIVATE)
        assertNotEquals("abc", prefs.getString("token_hash", null))
        assertEquals("abc", UserEntityModel(app).token)
        var live: String? = null
        user.liveToken.observeForever { live = it }
        assertEquals("abc", live)

        prefs.edit().remove("token_hash").putString("token", "old").commit()
        assertEquals("old", UserEntityModel(app).token)
        assertNull(prefs.getString("token", null))
        ShadowLooper.idleMainLooper()
        assertEquals("old", live)
        user.token = null
        assertNull(user.token)
    }

    @Test
    fun accountDaysAreCountedAndNeverNegative() {
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val past = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -3) }
        val future = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 5) }
        assertEquals(3, UserInfo(creationTime = fmt.format(past.time)).days)
        assertEquals(0, UserInfo(creationTime = fmt.format(future.time)).days)
        assertEquals(0, UserInfo(creationTime = "not a date").days)
        val member = UserInfo.Member(expiryTime = "2026-03-04T05:06:07")
        assertEquals("2026-03-04 05:06", UserInfo(member = member).expiryTime)
        assertNull(UserInfo(member = UserInfo.Member(expiryTime = "soon")).expiryTime)
    }
}
