/*
 * Drives the home screen and its side drawer, and publishes login state, user info and titles to
 * observers through LiveData. The screen hands itself in as a HomeView through attachView, which
 * must come before any call that uses it: drawer selection, navigate and avatar upload. Login
 * checks go through FeatureToggle each time, while loggedIn and lastRefreshTime keep the values
 * seen at the last refresh. refreshLoginState compares them, with the shared forceRefresh flag, to
 * choose between a full server reload and re-posting what is already held.
 */
package com.obvinor.mimikkoui

import android.app.Application
import android.content.res.Resources
import android.net.Uri
import android.os.SystemClock
import android.view.View
import androidx.annotation.IdRes
import androidx.core.net.toFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.aibo.utils.EnvHelper
import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.repo.response.UserInfo
import af.PersonaInfo
import config.AppSettings
import tracking.Tracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import schedule.Scheduler
import feature.FeatureToggle
import common.retry
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import account.AccountRepository
import account.AppPreferences

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    interface HomeView {
        fun nav(@IdRes action: Int, needLogin: Boolean = false)
        fun logout()
        fun closeDrawer()
        fun toggleUi(view: View, show: Boolean)
        fun openSideMenu(@IdRes activeNav: Int = 0, action: (Int) -> Unit = {})
        suspend fun pickAvatar(): Uri?
        fun getResources(): Resources
    }

    /**
     * Set only by attachView; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mView: HomeView

    /**
     * Zero means no pending item; navigate sets it and the side-menu callback resets it.
     */
    private var activeNav = 0
    var drawerOpened = false
    /**
     * Login flag as of the last refreshUserInfo, kept so refreshLoginState can detect a change.
     */
    private var loggedIn = false

    private val settings = PersonaInfo(false)

    val userInfoLive = MutableLiveData<UserInfo?>()
    val titleLive get() = settings.titleData()
    val titlesLive = MutableLiveData<List<String>>()
    val scaleLive get() = settings.scaleData()
    val loggedInLive = MutableLiveData<Boolean>()

    /**
     * Built on first use, which is inside a task on the IO dispatcher.
     */
    private val repo by lazy {
        AccountRepository()
    }

    private val settingTitle get() = settings.title()
    private val settingScale get() = settings.scale()
    /**
     * Starts as elapsed time and is later replaced by FeatureToggle.loginTime(), so the two kinds
     * of value are compared with each other until the first refresh finishes.
     */
    private var lastRefreshTime = SystemClock.elapsedRealtime()
    val isLoggedIn: Boolean
        get() = FeatureToggle.isLoggedIn()

    fun attachView(view: HomeView) {
        this.mView = view
        saveEnvConfig()
        refreshUserInfo()
    }

    fun saveEnvConfig() {
        viewModelScope.launch {
            EnvHelper.loadEnv(settingTitle, settingScale)
        }
    }

    /**
     * Task will be launched on IO thread
     */
    fun launchTask(block: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            block()
        }
    }

    fun refreshUserInfo() {
        loggedIn = isLoggedIn
        loggedInLive.postValue(loggedIn)
        // The logged-out path finishes synchronously; the logged-in path finishes later on IO.
        if (!loggedIn) {
            userInfoLive.postValue(null)
            lastRefreshTime = FeatureToggle.loginTime()
        } else {
            launchTask {
                AppPreferences.load(getApplication())
                // Posts the cached info first so observers see something before the server
                // answers.
                userInfoLive.postValue(UserEntity.extraInfo)
                // If we cannot get user info from server, just use the cached one
                val userInfo = kotlin.runCatching {
                    retry {
                        repo.fetchUserInfo().body?.value
                    }
                }.getOrNull() ?: UserEntity.extraInfo
                userInfoLive.postValue(userInfo)
                // Null entries are dropped; if userInfo is null, null is posted.
                titlesLive.postValue(userInfo?.titleList?.mapNotNull { it.value })
                // Set only after the fetch, so a refreshLoginState call made in the meantime still
                // sees the old time and reloads again.
                lastRefreshTime = FeatureToggle.loginTime()
            }
        }
    }

    // Signs out, then refreshes the user info after a short delay
    fun hideLoadingAfterDelay() {
        Tracker.track()
        AppPreferences.saveUser(null)
        launchTask {
            // Waits 50 ms before re-reading the login state.
            delay(50)
            refreshUserInfo()
        }
    }

    fun uploadAvatar() {
        launchTask {
            // A null result from the picker ends the task without uploading.
            val uri = mView.pickAvatar() ?: return@launchTask
            // toFile accepts only file-scheme URIs.
            val file = uri.toFile()
            val body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val part = MultipartBody.Part.createFormData("", file.name, body)
            val result = kotlin.runCatching {
                retry {
                    repo.updateAvatar(part, file.name, true).body?.value
                }
            }.getOrNull() ?: return@launchTask
            userInfoLive.postValue(result)
        }
    }

    fun resetActiveNav() {
        activeNav = 0
    }

    fun applyAppSettings() {
        launchTask {
            AppSettings.update(getApplication<Application>(), isLoggedIn)
        }
    }

    fun refreshLoginState() {
        launchTask {
            // Reloads when the login flag changed, the login time moved, or forceRefresh was set;
            // the flag is cleared once refreshUserInfo returns, which is before its own task ends.
            if (isLoggedIn != loggedIn || lastRefreshTime != FeatureToggle.loginTime() || forceRefresh) {
                refreshUserInfo()
                forceRefresh = false
            } else {
                AppPreferences.load(getApplication())
                if (isLoggedIn) {
                    // Re-posts the current value so observers are notified again without a network
                    // call.
                    userInfoLive.postValue(userInfoLive.value)
                } else {
                    userInfoLive.postValue(null)
                }
            }
        }
    }

    fun scheduleRetry() {
        viewModelScope.launch {
            Scheduler.instance.schedule(1)
        }
    }

    fun onNavigationItemSelected(view: View?, @IdRes itemId: Int) {
        drawerOpened = true

        // Choosing the item already held in activeNav does nothing, including drawerOpened.
        if (itemId != activeNav) {
            when (itemId) {
                // The second argument marks destinations that need a login.
                R.id.nav_sign -> mView.nav(R.id.action_home_to_sign, true)
                R.id.nav_story -> mView.nav(R.id.action_home_to_story, true)
                R.id.nav_wallpaper -> mView.nav(R.id.action_home_to_wallpaper, false)
                R.id.nav_bangumi -> mView.nav(R.id.action_home_to_bangumi, false)
                R.id.nav_market -> mView.nav(R.id.action_home_to_market, true)
                R.id.nav_aibo -> mView.nav(R.id.action_home_to_aibo, false)
                R.id.nav_schedule -> mView.nav(R.id.action_home_to_schedule, false)
                R.id.nav_user_info -> mView.nav(R.id.action_home_to_user_info, true)
                R.id.nav_vip -> mView.nav(R.id.action_home_to_vip, true)
                R.id.nav_titles -> mView.nav(R.id.action_home_to_titles, true)
                R.id.nav_account -> mView.nav(R.id.action_home_to_account, true)
                R.id.nav_invite -> mView.nav(R.id.action_home_to_invite, true)
                R.id.nav_rewards -> mView.nav(R.id.action_home_to_rewards, true)
                R.id.nav_feedback -> mView.nav(R.id.action_home_to_feedback, true)
                R.id.nav_aid -> mView.nav(R.id.action_home_to_aid, false)
                R.id.nav_logout -> mView.logout()
                R.id.nav_settings -> mView.nav(R.id.action_home_to_settings, false)
                R.id.nav_theme -> mView.nav(R.id.action_home_to_theme, false)
                R.id.nav_tools -> mView.nav(R.id.action_home_to_tools, false)
                R.id.nav_about -> mView.nav(R.id.action_home_to_about, false)
                R.id.nav_aibo_wallpaper_settings -> mView.nav(R.id.action_home_to_aibo_wallpaper_settings, false)
                R.id.home_drawer_avatar -> if (isLoggedIn) uploadAvatar()
                R.id.home_drawer_login -> if (!isLoggedIn) mView.nav(R.id.action_home_to_login, false)
                // Needs a view, so selections forwarded by navigate, which pass null, never
                // toggle.
                R.id.home_toggle_ui -> if (view != null) {
                    uiVisible = !uiVisible
                    mView.toggleUi(view, uiVisible)
                }
                R.id.nav_update -> launchTask {
                    Scheduler.instance.schedule(4)
                }
                R.id.nav_env -> mView.closeDrawer()
                else -> {
                    // Only ids that match no branch reset the flag set above.
                    drawerOpened = false
                }
            }
        }
    }

    /**
     * Starts visible and flips on each toggle.
     */
    private var uiVisible = true

    fun navigate(@IdRes activeNav: Int = 0) {
        this.activeNav = activeNav
        // The callback forwards the chosen id only while activeNav is nonzero, then always clears
        // it to 0.
        mView.openSideMenu(activeNav) {
            if (this.activeNav != 0) {
                onNavigationItemSelected(null, it)
            }
            this.activeNav = 0
        }
    }

    companion object {
        /**
         * Shared by every instance; refreshLoginState reads it and clears it after a reload.
         */
        var forceRefresh = false
    }
}
