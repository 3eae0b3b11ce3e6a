/*
 * Serves user session state to other processes and components through ContentProvider.call, where
 * each recognized method string either changes state or returns one value under the "args_value"
 * key of a Bundle. onCreate sets up app services before any call is handled. The query, insert,
 * update, delete and getType overrides return null or 0, so no data flows through them.
 */
package com.obvinor.feature.user.repo.provider

import account.AppPreferences
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import com.obvinor.feature.user.repo.entity.LocalUserEntity
import com.obvinor.feature.user.repo.entity.UserEntity
import app.AppInitializer
import module.ServiceModule
import registry.ServiceRegistry
import stats.StatsHelper
import util.Logger

class UserProvider : ContentProvider() {
    companion object {
        const val TAG = " UserProvider "
    }

    override fun onCreate(): Boolean {
        // requireNotNull throws if the provider has no context yet, and AppInitializer must be
        // initialized before it is passed to ServiceRegistry.register.
        AppInitializer.init(requireNotNull(context))
        ServiceRegistry.register(
            AppInitializer,
            ServiceModule()
        )
        return true
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        Logger.log(TAG, " call ... method = $method , arg = $arg , extras = $extras")
        // Extras sent from another process are unparcelled with this class loader, so the app's
        // own Parcelable types can be read from them.
        extras?.classLoader = UserProvider::class.java.classLoader
        when (method) {
            "method_logout" -> {
                // Logout clears the saved user. It resets stats only when a context is available.
                AppPreferences.saveUser(null)
                context?.let { StatsHelper.reset(it) }
                return null
            }
            "method_set_last_update_time" -> {
                // elapsedRealtime counts milliseconds since boot, so a stored value can be
                // compared only with readings taken during the same boot.
                LocalUserEntity.lastUpdateTime = SystemClock.elapsedRealtime()
                return null
            }
            "method_get_last_update_time" -> {
                val bundle = Bundle()
                bundle.putLong("args_value", LocalUserEntity.lastUpdateTime)
                return bundle
            }
            "method_login_status" -> {
                val bundle = Bundle()
                bundle.putBoolean("args_value", UserEntity.isLogin())
                return bundle
            }
            "method_get_token" -> {
                val bundle = Bundle()
                bundle.putString("args_value", UserEntity.token)
                return bundle
            }
            "method_get_user_avatar" -> {
                val bundle = Bundle()
                bundle.putString("args_value", UserEntity.avatar)
                return bundle
            }
        }
        // Any method string not matched above goes to the base ContentProvider.call, which returns
        // null by default.
        return super.call(method, arg, extras)
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
