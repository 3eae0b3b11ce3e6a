/*
 * Splash screen that decides between a first-run path and a banner path, then hands over to
 * HomeActivity. A launch that was only brought to the front finishes in onPreCreate, and
 * onBindingReady then starts nothing. Otherwise a coroutine on the main thread checks
 * InitPref.inited. On first run it migrates old user rows, opens the guide for a birthday and
 * identity result, and starts the privacy check. On later runs it loads splash banners on IO and,
 * if there are any, shows them with a five-second countdown. The shared job is cancelled in
 * onDestroy, and the countdown is cancelled on pause or on the first banner scroll.
 */
package com.obvinor.mimikkoui

import account.AppPreferences
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.core.database.getIntOrNull
import androidx.core.database.getStringOrNull
import kg.BannerItem
import com.obvinor.feature.user.repo.entity.LocalUserEntity
import com.obvinor.feature.user.repo.response.User
import com.obvinor.lib.megami.view.ViewBindingActivity
import com.obvinor.mimikkoui.commercial.adapter.SplashBannerAdapter
import com.obvinor.mimikkoui.commercial.repo.mall.MallRepo
import com.obvinor.mimikkoui.databinding.MainActivityBinding
import com.obvinor.mimikkoui.guide.GuideActivity
import com.obvinor.mimikkoui.pref.InitPref
import com.youth.banner.indicator.BaseIndicator
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import feature.FeatureToggle
import io.github.ralvonia.betterresult.createContract
import io.github.ralvonia.betterresult.launchForResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import migration.UserMigrator
import privacy.checkPrivacy
import qe.ActivityUtils
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil

open class MainActivity : ViewBindingActivity<MainActivityBinding>(),
    SplashBannerAdapter.SplashBannerClickListener, CoroutineScope {

    /**
     * Parent of every coroutine launched in this scope; a SupervisorJob, so one failed child does
     * not cancel the others.
     */
    private val job = SupervisorJob()

    private val mallRepo: MallRepo = MallRepo()

    /**
     * The adapter is only built when first read, which happens in onBindingReady once the binding
     * exists.
     */
    private val bannerAdapterLazy = lazy {
        SplashBannerAdapter(this, listener = this)
    }

    private val bannerAdapter: SplashBannerAdapter by bannerAdapterLazy

    /**
     * Started only when banners were loaded; its onFinish sends the user home.
     */
    private val countdownTimer = SplashTimer(this)

    //region init

    /*
        活动结果契约
     */
    private val initContract = createContract<Unit, Pair<Long, Int>> {
        setIntentConfig {
            // 启动说明页面
            component = ComponentName(this@MainActivity, GuideActivity::class.java)
        }
        // Yields a pair only for RESULT_OK with an intent, and missing extras fall back to 0L and
        // 0; any other outcome gives null, which the caller treats as an aborted setup.
        setResultParser { resultCode, intent ->
            // 获取结果
            if (resultCode == Activity.RESULT_OK && intent != null) {
                val birthday = intent.getLongExtra("args_birthday", 0L)
                val career = intent.getIntExtra("args_identity", 0)
                birthday to career
            } else {
                null
            }
        }
    }
    //endregion

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job


    override fun onPreCreate() {
        super.onPreCreate()
        // Finishes when the activity was brought to the front.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            // 被带到前台时直接终止
            finish()
            return
        }

        // Only reached when the launch was not a bring-to-front.
        ActivityUtils.setStatusBarColor(this, Color.TRANSPARENT)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        // A splash that onPreCreate finished starts nothing.
        if (isFinishing) return

        val brand = Build.BRAND.lowercase()
        Log.d(TAG, brand)

        // The skip button goes home at once, without waiting for the countdown.
        binding.splashSkip.setOnClickListener(this::onEnterClick)

        binding.splashBanner.run {
            addBannerLifecycleObserver(this@MainActivity)
            adapter = bannerAdapter
        }

        // Runs on the main thread under job, so onDestroy cancels a banner load that is still
        // pending.
        launch(Dispatchers.Main) {

            val isUserInited = InitPref.inited
            if (!isUserInited) {
                // 迁移之前的用户信息并保存
                UserMigrator.migrate(applicationContext) {
                    // Each migrated row becomes a User. Integer flags map to true only when
                    // positive, so modifyUserName 2 gives true, while 0 or a null cell gives
                    // false; a null continuousSignDays becomes 0.
                    val user = User(
                        it.getStringOrNull(it.getColumnIndex("userid")),
                        it.getStringOrNull(it.getColumnIndex("id")),
                        it.getStringOrNull(it.getColumnIndex("email")),
                        it.getStringOrNull(it.getColumnIndex("phonenum")),
                        it.getStringOrNull(it.getColumnIndex("token")),
                        it.getStringOrNull(it.getColumnIndex("avatar")),
                        it.getIntOrNull(it.getColumnIndex("modifyUserName"))
                            ?.let { flag -> flag > 0 } ?: false,
                        it.getIntOrNull(it.getColumnIndex("continuousSignDays"))
                            ?: 0,
                        it.getStringOrNull(it.getColumnIndex("qqOpenid")),
                        null,
                        null,
                        null,
                        it.getStringOrNull(it.getColumnIndex("wxOpenid")),
                        null,
                        it.getStringOrNull(it.getColumnIndex("wbOpenid")),
                        it.getIntOrNull(it.getColumnIndex("enable"))
                            ?.let { flag -> flag > 0 } ?: false,
                        it.getIntOrNull(it.getColumnIndex("signed"))
                            ?.let { flag -> flag > 0 } ?: false
                    )

                    Log.d("Migrate", "user migrated")
                    AppPreferences.saveUser(user)
                }

                // 显示说明页面
                async {
                    // Suspends until the guide activity returns a result under the key "init".
                    val result = this@MainActivity.launchForResult("init", initContract)

                    if (result != null) {
                        // Set only for a real result, so leaving the guide without one repeats
                        // migration and the guide on the next launch.
                        InitPref.inited = true

                        // 更新用户信息
                        LocalUserEntity.apply {
                            birthday = result.first
                            career = result.second
                        }
                        // 进入首页
                        goHome()
                    } else {
                        // 中断初始化流程
                        finish()
                    }
                }

                // async does not suspend this coroutine, so this transition and the privacy check
                // run right after the guide is launched, not after it returns.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                runPrivacyCheck()
            } else {
                // 展示开屏广告
                val banners = withContext(Dispatchers.IO) {
                    // Turned into an array so that it can be spread into the vararg
                    // replaceBanners.
                    mallRepo.loadSplashBanners(context = applicationContext).toTypedArray()
                }

                if (banners.isNotEmpty()) {
                    // A single banner gets a plain BaseIndicator; two or more get circle dots.
                    if (banners.size == 1)
                        binding.splashBanner.indicator = BaseIndicator(this@MainActivity)
                    else
                        binding.splashBanner.indicator = CircleIndicator(this@MainActivity)
                    bannerAdapter.replaceBanners(*banners)

                    binding.splashSkip.visibility = View.VISIBLE
                    binding.splashLoading.visibility = View.GONE
                    // The five-second timer starts only once the banners are shown and the loading
                    // view is hidden.
                    countdownTimer.start()
                    // 滚动之后停止
                    var scrollTag = false
                    // The first scroll cancels the countdown and clears its text. From then on
                    // only the skip button or a banner tap leaves the splash. scrollTag keeps this
                    // from running on every later scroll event.
                    binding.splashBanner.addOnPageChangeListener(object : OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            if (!scrollTag) {
                                scrollTag = true
                                countdownTimer.cancel()
                                binding.splashCountDown.text = ""
                            }
                        }

                        override fun onPageSelected(position: Int) {

                        }

                        override fun onPageScrollStateChanged(state: Int) {

                        }
                    })
                } else {
                    // With no banners there is nothing to show, so the user goes straight home.
                    goHome()
                }
            }
        }
    }

    override fun createBinding(): MainActivityBinding {
        return MainActivityBinding.inflate(layoutInflater)
    }

    private fun runPrivacyCheck() {
        // Runs in GlobalScope rather than under job, so cancelling job in onDestroy does not stop
        // it.
        GlobalScope.launch(Dispatchers.Main) {
            checkPrivacy(this@MainActivity)
        }
    }

    //region Navigation

    /**
     * 导向首页
     */
    private fun openHomeActivity() {
        (application as App).prepareHome()
        // This activity finishes right after starting home, so pressing back does not return to
        // the splash.
        startActivity(Intent(this, HomeActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    /**
     * 导向首页
     */
    private fun goHome() {
        openHomeActivity()
    }

    //endregion

    private fun onEnterClick(view: View) {
        openHomeActivity()
    }

    /*
        Clicks
     */

    override fun onSplashBannerClick(adapter: SplashBannerAdapter, data: BannerItem, position: Int) {
        // With the market feature turned off, a banner tap does nothing.
        if (!FeatureToggle.isMarketEnabled()) {
            return
        }

        // Implicit action built from the package name. The path is given exactly one leading
        // slash: "shop/1" and "/shop/1" both become "/shop/1".
        val intent = Intent("${applicationContext.packageName}.market.ACTION_VIEW")
        intent.putExtra("init_path", "/${data.path.removePrefix("/")}")
        // If startActivity throws, the exception is swallowed and finish is skipped, so the splash
        // stays open.
        runCatching {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            startActivity(intent)
            finish()
        }
    }

    override fun onDestroy() {
        // Cancelling before super stops pending coroutines from touching views while the activity
        // is torn down.
        job.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops onFinish from firing goHome while the activity is in the background; this class
        // does not restart the timer afterwards.
        countdownTimer.cancel()
    }

    /**
     * Counts down 5000 ms and ticks every 1000 ms.
     */
    class SplashTimer(private val activity: MainActivity) : CountDownTimer(5 * 1000, 1000) {
        override fun onFinish() {
            activity.goHome()
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Seconds are rounded up, so 4300 ms left gives ceil(4.3) = 5 and shows "5s".
            activity.binding.splashCountDown.text = "${ceil(millisUntilFinished / 1000.0f).toInt()}s"
        }
    }

    companion object {
        const val TAG = "MainActivity"
    }
}
