/*
 * Runs the home screen: it refuses to start unless fingerprintChecker accepts the app, then sets
 * up a navigation drawer, a NavController and a HomeUiFragment in home_ui_container. As
 * HomeViewModel.HomeView and HomeTutorialViewModel.GuideHost, it sends drawer menu and header
 * clicks to homeViewModel.onNavigationItemSelected, and the view models call back into nav,
 * navigateToLogin, openSideMenu, scrollMenuThen and toggleUi. Login state arrives through
 * LoginStatusObserver and userInfoLive and decides which drawer menu is inflated. Back presses
 * pass through BackPressGuard throttling, then drawer closing, then back-stack popping, then a
 * press-twice-to-exit window.
 */
package com.obvinor.mimikkoui

import com.obvinor.feature.aibo.ui.env.AiboEnvFragment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.navigation.NavigationView
import com.obvinor.lib.gallery.pickImage
import com.obvinor.mimikkoui.databinding.HomeActivityBinding
import com.obvinor.mimikkoui.databinding.NavHeaderHomeBinding
import com.obvinor.mimikkoui.ui.home.HomeNoneUiFragment
import com.obvinor.mimikkoui.ui.home.HomeUiFragment
import com.obvinor.mimikkoui.ui.home.HomeUiViewModel
import config.FeatureToggle
import drawer.HomeDrawerPresenter
import tutorial.BackPressGuard
import qe.ActivityHelper
import qe.ActivityUtils
import qe.getThemeDelegate
import kotlinx.coroutines.delay
import stats.StatsHelper
import toast.ToastUtils as ToastUtil
import upgrade.UpgradeChecker
import util.LoginStatusObserver
import util.NavigationHelper
import util.SignatureChecker

/**
 * 主页 activity
 *
 * @see HomeViewModel 负责管理菜单按钮点击后对UI的影响、登录信息展示UI变化
 * @see HomeTutorialViewModel 负责教程的控制
 * @see HomeDrawerPresenter 负责Drawer相关的UI展示与交互
 * @see HomeViewModel.HomeView
 * @see HomeTutorialViewModel.GuideHost 教程指引实现
 */
class HomeActivity : AppCompatActivity(), HomeViewModel.HomeView, HomeTutorialViewModel.GuideHost,
    NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
    BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Inflated on first access but only attached by setContentView once the fingerprint check
     * passes, so the navView getters below read a detached view until then.
     */
    private val binding by lazy { HomeActivityBinding.inflate(layoutInflater) }

    private val homeViewModel: HomeViewModel by viewModels()
    private val homeUiViewModel: HomeUiViewModel by viewModels()
    private val tutorialViewModel: HomeTutorialViewModel by viewModels()

    /**
     * isValid() on this checker decides whether onCreate goes on past the dialog below.
     */
    private val fingerprintChecker by lazy { SignatureChecker(this, certFingerprint) }

    private val drawerController by lazy {
        // Binds header view 0. It is first used by bindUser(null) in onCreate, after
        // setContentView.
        HomeDrawerPresenter(NavHeaderHomeBinding.bind(binding.navView.getHeaderView(0)), this, homeViewModel)
    }

    private val logoutDialog by lazy {
        // Built once and shown again on every logout() call; the negative button only dismisses,
        // and the positive button only calls hideLoadingAfterDelay.
        AlertDialog.Builder(this)
            .setTitle("登出确认")
            .setMessage("阁下确定要退出登录么？")
            .setPositiveButton(android.R.string.yes) { _, _ ->
                homeViewModel.hideLoadingAfterDelay()
            }
            .setNegativeButton(android.R.string.no, null)
            .create()
    }

    /**
     * Set in onCreate only after the fingerprint check; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Same lifetime as appBarConfiguration; nav() and navigateToLogin() need it set first.
     */
    private lateinit var navController: NavController

    /**
     * 个人头像按钮
     */
    private val avatarView: View?
        get() = binding.navView?.getHeaderView(0)?.findViewById(R.id.home_drawer_avatar)

    /**
     * 用户名
     */
    private val usernameView: View?
        get() = binding.navView?.getHeaderView(0)?.findViewById(R.id.home_drawer_username)

    /**
     * 登录按钮（未登录时）
     */
    override fun loginGuideTarget(): View? =
        binding.navView?.getHeaderView(0)?.findViewById(R.id.home_drawer_login)

    override fun drawerGuideTarget(): View? = avatarView

    /**
     * Replaces the default AppCompatDelegate with the one from getThemeDelegate.
     */
    override fun getDelegate(): AppCompatDelegate = getThemeDelegate()

    override fun onResume() {
        super.onResume()
        homeViewModel.drawerOpened = false

        // Listeners are set again on each resume and route header taps to onClick.
        avatarView?.setOnClickListener(this)
        usernameView?.setOnClickListener(this)

        homeViewModel.refreshLoginState()
        homeViewModel.scheduleRetry()
        homeViewModel.resetActiveNav()
        // isLoggedIn is read only after refreshLoginState, scheduleRetry and resetActiveNav have
        // run.
        if (!homeViewModel.isLoggedIn) {
            homeViewModel.applyAppSettings()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityHelper.attach(this)

        // 签名校验不通过时提示下载正版并退出
        if (!fingerprintChecker.isValid()) {
            // Any dismissal, whether by the OK button or otherwise, leads to finish() and killing
            // the process.
            AlertDialog.Builder(this)
                .setMessage("请前往官方渠道下载正版APP，https://www.vendor.example/")
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val i = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://www.vendor.example/")
                    }
                    // Catches the failure when no app can handle the VIEW intent, so dismissal and
                    // exit still follow.
                    runCatching {
                        startActivity(i)
                    }
                }
                .setOnDismissListener {
                    finish()
                    android.os.Process.killProcess(android.os.Process.myPid())
                }
                .show()
            // Skips setContentView and all wiring below, so navController and appBarConfiguration
            // stay uninitialized.
            return
        }

        setContentView(binding.root)

        BackPressGuard.throttleState.reset()

        ActivityUtils.setupDrawer(this, binding.drawerLayout, 0)

        navController = findNavController(R.id.nav_host_fragment)
        // Using the graph and the drawer layout makes navigateUp open the drawer at top-level
        // destinations.
        appBarConfiguration = AppBarConfiguration(navController.graph, binding.drawerLayout)

        binding.navView.setNavigationItemSelectedListener(this)
        //设置默认头像与名称
        drawerController.bindUser(null)

        binding.drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                if (homeViewModel.isLoggedIn) {
                    // The guide key depends on login state: "drawer" when logged in, "login"
                    // otherwise, both with step 1.
                    tutorialViewModel.showGuide("drawer", 1)
                } else {
                    tutorialViewModel.showGuide("login", 1)
                }
                if (BackPressGuard.throttleState.item("settings").check()) {
                    // Scrolls the menu to its last row first, so the settings guide target is on
                    // screen when the guide appears.
                    scrollMenuThen { tutorialViewModel.showGuide("settings", 0) }
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                // Undoes the LOCKED_OPEN set in onDrawerStateChanged, so swiping works again after
                // the drawer closes.
                binding.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            override fun onDrawerStateChanged(newState: Int) {
                if (newState != DrawerLayout.STATE_IDLE) {
                    // While dragging or settling, a passing "drawer" check locks the drawer open.
                    // User swipes cannot close it, but closeDrawer() still can.
                    if (BackPressGuard.throttleState.item("drawer").check()) {
                        binding.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                    }
                }
            }
        })

        //侧滑菜单监听
        homeViewModel.attachView(this)
        // Each emission clears the menu and inflates it again: a null info gives the visitor menu,
        // and any other value gives the full menu.
        homeViewModel.userInfoLive.observe(this) { info ->
            drawerController.bindUser(info)
            binding.navView.menu.clear()
            if (info == null) {
                binding.navView.inflateMenu(R.menu.home_activity_drawer_visitor)
            } else {
                binding.navView.inflateMenu(R.menu.home_activity_drawer)
            }
        }

        tutorialViewModel.attachHost(this)

        // A check that starts while home is shown (the drawer's 检查更新) shows its outcome.
        var checking = false
        // checking records whether the previous state was CHECKING. For example, CHECKING then
        // another state X shows summaryOf(X) once and resets the flag; states that did not follow
        // CHECKING show nothing.
        UpgradeChecker.upgradeState().observe(this) { state ->
            if (checking && state != UpgradeChecker.STATE_CHECKING) ToastUtil.show(this, UpgradeChecker.summaryOf(state))
            checking = state == UpgradeChecker.STATE_CHECKING
        }

        //首页内容初始化
        val fm = supportFragmentManager
        // Runs on every onCreate, including recreation from a saved state, so any restored
        // fragment in the container is replaced by a new HomeUiFragment.
        fm.beginTransaction()
            .replace(R.id.home_ui_container, HomeUiFragment())
            .commit()

        // 登录状态监听
        LoginStatusObserver.observe(this) { isExit ->
            homeViewModel.refreshLoginState()
            // applyAppSettings runs only when the callback reports isExit as false.
            if (!isExit) {
                homeViewModel.applyAppSettings()
            }
        }

        StatsHelper.report(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // Falls back to the default up handling when the NavController does not consume the up
        // action.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Menu selections pass a null view, while onClick passes the tapped header view; both
        // reach the same handler.
        homeViewModel.onNavigationItemSelected(null, item.itemId)
        return true
    }

    override fun onClick(v: View?) {
        v?.apply {
            homeViewModel.onNavigationItemSelected(this, id)
        }
    }

    override suspend fun pickAvatar(): Uri? {
        val size = resources.getDimensionPixelSize(R.dimen.home_avatar_full_size)
        // Requests a square image, with both sides taken from home_avatar_full_size.
        return pickImage(this, "avatars", size, size)
    }

    override fun nav(actionId: Int, needLogin: Boolean) {
        // Destinations that need login go through NavigationHelper; the rest navigate directly.
        if (needLogin) {
            NavigationHelper.navigateTo(navController, actionId)
        } else {
            navController.navigate(actionId)
        }
    }

    override fun navigateToLogin() {
        // With the toggle on, login is a fragment on the back stack, so onBackPressed's
        // backStackEntryCount branch pops it; otherwise the nav graph action is used.
        if (FeatureToggle.isEnabled()) {
            supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(R.id.home_ui_container, AiboEnvFragment())
                addToBackStack(null)
            }.commit()
        } else {
            navController.navigate(R.id.action_home_to_login)
        }
    }

    override fun logout() {
        logoutDialog.show()
    }

    override fun closeDrawer() {
        binding.drawerLayout?.closeDrawer(Gravity.START)
    }

    override fun openSettings() {
        homeViewModel.onNavigationItemSelected(null, R.id.nav_settings)
    }

    override fun provideActivity(): Activity = this

    override fun clearLoginFlags() {
        // postValue allows calls off the main thread; observers see false on the next main-thread
        // dispatch.
        homeUiViewModel.busyLiveData.postValue(false)
        homeUiViewModel.failedLiveData.postValue(false)
    }

    override fun toggleUi(view: View, show: Boolean) {
        // show = true pops the HomeNoneUiFragment pushed by showNoneUiFragment, bringing back the
        // home UI; false pushes it.
        if (show) {
            popFragment()
        } else {
            showNoneUiFragment(view)
        }
    }

    override fun findView(@IdRes id: Int): View? =
        binding.navView?.menu?.findItem(id)?.actionView?.parent?.parent as? View

    override fun scrollMenuThen(block: () -> Unit) {
        // Without a NavigationMenuView child, returns and never runs block.
        val menuView = binding.navView?.children?.firstOrNull { it is NavigationMenuView } as? NavigationMenuView ?: return
        val total = menuView.adapter?.itemCount ?: 0
        if (total == 0) {
            block()
            return
        }
        val layoutManager = menuView.layoutManager
        val atEnd = when {
            // With no layout manager the menu counts as at its end. Otherwise the last row must be
            // laid out and completely visible, so an unbound last row also leads to scrolling.
            layoutManager == null -> true
            else -> layoutManager.findViewByPosition(total - 1)
                ?.let { layoutManager.isViewPartiallyVisible(it, true, true) } ?: false
        }
        if (atEnd) {
            block()
        } else {
            // Example: with 12 rows and row 11 off screen, it scrolls to 11 and runs block 300 ms
            // later in homeViewModel's task.
            menuView.smoothScrollToPosition(total - 1)
            homeViewModel.launchTask {
                delay(300)
                block()
            }
        }
    }

    override fun openSideMenu(tag: Int, action: (Int) -> Unit) {
        binding.drawerLayout?.openDrawer(Gravity.START)
        // Tag 0 only opens the drawer; any other tag is a view id looked up in navView. If no view
        // has that id, action never runs.
        if (tag == 0) return

        binding.navView?.findViewById<View>(tag)?.let { item ->
            animateShake(item, 2) {
                homeViewModel.launchTask {
                    delay(500)
                    action(tag)
                }
            }
        }
    }

    /**
     * 关闭首页，替换显示的FRAGMENT
     */
    private fun showNoneUiFragment(sharedView: View) {
        val fm = supportFragmentManager
        fm.beginTransaction().apply {
            // A shared element is added only when sharedView has a transition name.
            ViewCompat.getTransitionName(sharedView)?.also {
                addSharedElement(sharedView, it)
            }
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            replace(R.id.home_ui_container, HomeNoneUiFragment())
            // Putting this on the back stack lets popFragment, or a back press, restore the home
            // UI.
            addToBackStack(null)
        }.commit()
    }

    /**
     * 显示首页
     */
    private fun popFragment() {
        supportFragmentManager.popBackStack()
    }

    companion object {
        /**
         * Passed to SignatureChecker through fingerprintChecker.
         */
        private const val certFingerprint = "9F:EF:07:A3:CB:B7:71:85:A5:CF:FF:1A:64:C1:7C:AB:90:EA:43:55"

        private const val BACK_PRESS_INTERVAL_MS = 1000L

        /**
         * Held in the companion, so it is shared by all instances in the process and survives
         * activity recreation.
         */
        private var lastBackPressTime: Long = 0L
    }

    private fun handleBackPress() {
        val currentTime = System.currentTimeMillis()
        // Example: the first press at t=5000 ms with last=0 shows the toast and records 5000. A
        // press at 5600 ms (600 ms later) exits, while one at 6200 ms shows the toast again and
        // restarts the window.
        if (currentTime - lastBackPressTime >= BACK_PRESS_INTERVAL_MS) {
            ToastUtil.show(this, "1秒内再按一次返回阁下就退出了哦*^_^*")
            lastBackPressTime = currentTime
        } else {
            homeViewModel.drawerOpened = true
            super.onBackPressed()
        }
    }

    override fun onBackPressed() {
        // While throttled, back is ignored completely.
        if (BackPressGuard.throttleState.isThrottled()) {
            return
        }
        // The order is closing the drawer, then popping fragments, then the exit confirmation; one
        // press does only one of these.
        if (binding.drawerLayout?.isDrawerOpen(Gravity.START) == true) {
            binding.drawerLayout?.closeDrawer(Gravity.START)
        } else {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                handleBackPress()
            }
        }
    }

    private fun animateShake(view: View, repeat: Int, block: () -> Unit) {
        // Slides right by a tenth of the width (a 300 px view moves 30 px) over 200 ms, slowing
        // down.
        view.animate()
            .translationX(view.width / 10f)
            .setDuration(200)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { finishSlideIn(view, repeat, block) }
            .start()
    }

    private fun finishSlideIn(view: View, repeat: Int, block: () -> Unit) {
        // Returns to 0 over 200 ms, speeding up, then decides whether to repeat.
        view.animate()
            .translationX(0f)
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction { continueSlide(repeat, view, block) }
            .start()
    }

    private fun continueSlide(repeat: Int, view: View, block: () -> Unit) {
        // Counts repeat down to 0 and calls block exactly once, after the last return slide.
        if (repeat > 0) animateShake(view, repeat - 1, block) else block()
    }
}
