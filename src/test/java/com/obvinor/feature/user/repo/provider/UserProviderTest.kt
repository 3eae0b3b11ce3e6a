package com.obvinor.feature.user.repo.provider

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.user.repo.entity.UserEntity
import module.ServiceModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import registry.ServiceRegistry

@RunWith(RobolectricTestRunner::class)
class UserProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val uri = Uri.parse("content://com.obvinor.mimikkoui.user.provider")

    private fun call(method: String) = context.contentResolver.call(uri, method, null, null)

    @Test
    fun startUpRegistersServicesAndAnswersTheSession() {
        assertNotNull(ServiceRegistry.lookup(ServiceModule::class.java))
        UserEntity.token = "t-1"
        UserEntity.avatar = "https://example.org/a.png"

        assertTrue(call("method_login_status")!!.getBoolean("args_value"))
        assertEquals("t-1", call("method_get_token")!!.getString("args_value"))
        assertEquals("https://example.org/a.png", call("method_get_user_avatar")!!.getString("args_value"))
    }

    @Test
    fun logoutClearsTheSession() {
        UserEntity.token = "t-1"
        call("method_logout")
        assertFalse(call("method_login_status")!!.getBoolean("args_value"))
    }
}
