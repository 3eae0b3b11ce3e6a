/*
 * Runs the daily sign-in screen for a logged-in user. onCreate sends anyone without a token to
 * LoginActivity and finishes; otherwise it builds the views, subscribes to SignInViewModel's
 * LiveData and wires the click listeners. Taps ask the view model to load data or sign in, and the
 * observers turn each result into button states, the streak text, or an AlertDialog kept in the
 * shared dialog field. A transparent WebView shows a billboard page whose text colour is set to
 * the theme once it loads. Sharing asks for write and phone-state permissions in turn, renders a
 * dialog's view to a bitmap and shares the saved image.
 */
package com.obvinor.feature.user.ui.sign_in

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivitySignInBinding
import com.obvinor.feature.user.databinding.DialogLayoutSignInRuleBinding
import com.obvinor.feature.user.databinding.DialogSignInCardBinding
import com.obvinor.feature.user.databinding.DialogSignInShareListBinding
import com.obvinor.feature.user.repo.response.SignInInformation
import com.obvinor.feature.user.ui.login.LoginActivity
import com.obvinor.feature.user.ui.resign_in.ResignInActivity
import com.obvinor.feature.user.ui.sign_in_record.SignInRecordActivity
import com.obvinor.mimikkoui.share.ShareInfo
import com.obvinor.mimikkoui.share.ShareMessage
import config.AppConfig
import tutorial.BackPressGuard
import image.load
import sharing.saveShareImage
import sharing.share
import stats.trackActivity
import theme.ThemeColors
import utils.CalendarHelper
import com.obvinor.common.utils.DensityUtils
import util.Logger
import util.SpanUtils
import utils.checkPermissions
import util.StringChecks
import utils.setOnSingleClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Serves as host for SignInTutorialViewModel's guide through provideActivity and getTargetView,
 * and is registered with setHost at the end of onCreate.
 */
class SignInActivity : BaseActivity<ActivitySignInBinding>(),
    SignInTutorialViewModel.SignInGuideCallback {

    /**
     * Both view models are scoped to this activity by viewModels(), so their LiveData values
     * outlive configuration changes.
     */
    private val signInViewModel: SignInViewModel by viewModels()
    private val tutorialViewModel: SignInTutorialViewModel by viewModels()

    /**
     * Bound to the main looper, so refreshRunnable runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    // 延迟显示签到新手指引
    private val refreshRunnable = Runnable {
        // Posted one second after every onResume and removed in onPause, so the guide is requested
        // only if the screen stays in the foreground for that second.
        tutorialViewModel.showGuide("sign", 1)
    }

    /**
     * Holds the latest dialog: the list dialogs dismiss the previous one before replacing it, the
     * card dialog overwrites it without dismissing, the rules dialog refuses to open while it is
     * showing, and onDestroy dismisses what is left.
     */
    private var dialog: Dialog? = null

    override fun createBinding() = ActivitySignInBinding.inflate(layoutInflater)

    /**
     * The guide anchors to the toolbar's first child; this is null when the toolbar is absent or
     * has no children.
     */
    override fun getTargetView(): View? = findViewById<Toolbar>(R.id.user_common_toolbar)?.getChildAt(0)
    /**
     * 获取要在加载结束的 WebView 显示的颜色（根据 megami_text_normal）
     */
    private fun getTextColorRgba(): String {
        // Alpha is divided by 255f to fit the CSS 0 to 1 range; an alpha of 204 gives 0.8, and an
        // opaque colour gives "1.0".
        val color = ThemeColors.getColor(this, R.color.megami_text_normal)
        return "rgba(${Color.red(color)},${Color.green(color)},${Color.blue(color)},${Color.alpha(color) / 255f})"
    }

    override fun provideActivity(): Activity? = this

    companion object {
        const val TAG = "SignInActivity"
        const val BILLBOARD_URL = "https://static.signin-app.example/billboards/billboards.html"
        const val SIGN_RULE_URL = "https://www.signin-app.example/client/sign/"
        const val REQUEST_RESIGN = 1000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackActivity(this)
        // 未登录要求返回登录 (ಥ_ಥ)
        if (!signInViewModel.hasToken()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            // Returning here skips initView, the observers, the listeners and setHost for this
            // finishing instance.
            return
        }
        initView()
        initData()
        initEvent()
        tutorialViewModel.setHost(this)
    }

    override fun onResume() {
        super.onResume()
        // Each resume schedules the guide again; onPause's removeCallbacks keeps pending posts
        // from piling up across resumes.
        handler.postDelayed(refreshRunnable, 1000)
    }

    override fun onPause() {
        // The post is removed before super.onPause so the guide cannot fire while the activity is
        // leaving the foreground.
        handler.removeCallbacks(refreshRunnable)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a showing dialog from outliving its window.
        dialog?.dismiss()
        val webView = binding.signInBoardWebView
        // The WebView is stopped, has JavaScript turned off and its history cleared before
        // destroy, which must be the last call made on it.
        webView.stopLoading()
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        binding.signInBoardWebView.removeAllViews()
        binding.signInBoardWebView.destroy()
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        // verticalOffset is 0 when the app bar is expanded and grows negative as it collapses.
        // With measuredHeight 400 and offset -200, the container moves down 200, alpha becomes 0.5
        // and scale 0.95. Alpha is clamped to 0..1, but scale is not, so offsets past the height
        // shrink the container below 0.9.
        binding.appbarSignIn.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.layoutSignInContainer.apply {
                // Centring the pivot makes the scale shrink toward the horizontal middle.
                pivotX = measuredWidth * 0.5f
                val offset: Float = verticalOffset.toFloat()
                // Moving down by the scrolled distance keeps the container in place on screen
                // while the bar collapses.
                translationY = -offset
                alpha = (1 - -offset * 1f / measuredHeight).coerceIn(0f, 1f)
                val scale: Float = 1 - -offset * 1f / measuredHeight * 0.1f
                scaleX = scale
                scaleY = scale
            }

        })
        initWebView()
    }

    /**
     * 初始化 WebView
     */
    private fun initWebView() {
        val webView = binding.signInBoardWebView
        // Both the colour and the background drawable's alpha are cleared so the page is drawn
        // over the activity layout.
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.background.alpha = 0

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The colour is read when each page finishes, so it follows the theme in force at
                // that moment.
                val javascript = "javascript:(function() {" +
                    " document.body.style.color='${getTextColorRgba()}'})()"
                webView.evaluateJavascript(javascript) { value ->
                    Logger.debug(TAG, "onReceiveValue: $value")
                }
                binding.boardContainerProgressBar.isVisible = false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.boardContainerProgressBar.isVisible = true
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // On an error the whole WebView is hidden rather than showing the error page.
                webView.isVisible = false
                binding.boardContainerProgressBar.isVisible = false
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // Returning true means this activity handled the URL; blank URLs and those the
                // method declines load inside the WebView.
                return StringChecks.hasText(url) && interceptUrlLoading(url)
            }
        }
        // JavaScript must be on for the evaluateJavascript colour injection in onPageFinished.
        webView.settings.javaScriptEnabled = true
        // LOAD_NO_CACHE together with the no-cache headers fetches the billboard fresh on every
        // load.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.loadUrl(
            BILLBOARD_URL, mapOf(
                "Pragma" to "no-cache",
                "Cache-Control" to "no-cache"
            )
        )
    }

    /**
     * Any URL starting with "http", which also covers "https", is sent to another app through
     * ACTION_VIEW and consumed. If starting it throws, the failure is logged and false lets the
     * WebView load the URL itself.
     */
    private fun interceptUrlLoading(url: String?): Boolean {
        Logger.debug(TAG, "interceptUrlLoading url=$url")
        if (url == null) {
            return false
        }
        // https 也被拦截
        if (url.startsWith("http") || url.startsWith("https")) {
            try {
                val viewIntent = Intent()
                viewIntent.action = Intent.ACTION_VIEW
                viewIntent.data = url.toUri()
                // Opens the target in its own task, apart from this activity's stack.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(viewIntent)
                return true
            } catch (e: Exception) {
                // 如果未安装此app则不能打开，防止出现闪退
                Logger.error(TAG, "can not open url=$url")
                return false
            }
        }

        if (url.startsWith("obvinor")) {
            val uri: Uri = url.toUri()
            return true
        }
        return false
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        observeViewModel()
    }

    private fun observeViewModel() {
        // A null or blank token counts as logged out.
        signInViewModel.liveToken.observe(this) {
            val isLogin = StringChecks.hasText(it)
            updateLoginState(isLogin)
        }
        signInViewModel.signInStatus.observe(this) {
            updateSignState(it.isSign)
            updateContinuousDays(it.continuousSignDays)
        }
        // Every new list value opens its dialog, so a load started by showTodayBangumi ends with
        // the dialog on screen.
        signInViewModel.bangumiList.observe(this) {
            showBangumiDialog(it)
        }
        signInViewModel.gameList.observe(this) {
            showGameDialog(it)
        }
        // The streak is bumped locally from the last known status instead of being reloaded: a
        // status of 4 shows 5, and with no status yet it shows 1. The card then opens with its
        // reward line visible.
        signInViewModel.signInResult.observe(this) {
            updateSignState(true)
            updateContinuousDays((signInViewModel.signInStatus.value?.continuousSignDays ?: 0) + 1)
            showSignInCard(it, true)
        }
        // Info loaded on request opens the card without the reward line.
        signInViewModel.signInInfo.observe(this) {
            showSignInCard(it, false)
        }
        signInViewModel.shareInfo.observe(this) {
            shareSignInInfo(it)
        }
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        binding.btnSignIn.setOnSingleClickListener {
            // The token is checked again at tap time; unlike onCreate, this screen is not
            // finished, so the user comes back here after logging in.
            if (!signInViewModel.hasToken()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnSingleClickListener
            }
            signInViewModel.signIn()
        }

        binding.tvSignInRecords.setOnSingleClickListener {
            startActivity(Intent(this, SignInRecordActivity::class.java))
        }
        binding.signItemTodayBangumi.setOnSingleClickListener {
            showTodayBangumi()
        }
        binding.signItemTodayGame.setOnSingleClickListener {
            showTodayGames()
        }
        binding.signItemResignBtn.setOnSingleClickListener {
            startActivityForResult(Intent(this, ResignInActivity::class.java), REQUEST_RESIGN)
        }
        binding.signItemSignCardBtn.setOnSingleClickListener {
            // With no cached info, a load is started only if a token exists, and the signInInfo
            // observer shows the card when it arrives; without a token the tap does nothing.
            val value = signInViewModel.signInInfo.value
            if (value == null) {
                if (signInViewModel.hasToken()) {
                    signInViewModel.loadSignInInfo()
                }
            } else {
                showSignInCard(value, false)
            }

        }
    }

    /**
     * 未登陆则设置为未签到
     */
    private fun updateLoginState(isLogin: Boolean) {
        binding.tvContinuousSignDays.isGone = !isLogin
        binding.tvSignInRecords.isGone = !isLogin
        binding.btnSignIn.isEnabled = !isLogin
        // The card and resign buttons stay disabled until updateSignState runs after
        // loadSignInStatus delivers a status.
        binding.signItemSignCardBtn.isEnabled = false
        binding.signItemResignBtn.isEnabled = false
        if (isLogin) {
            // The status arrives through the signInStatus observer, which sets the real button
            // states and the streak.
            signInViewModel.loadSignInStatus()
        } else {
            binding.btnSignIn.setText(R.string.sign_label)
        }
    }

    /**
     * Share renders this dialog's content with file prefix "bangumi_" and background type 1; the
     * file name is the prefix plus today's yyyyMMdd string.
     */
    private fun showBangumiDialog(bangumi: List<CharSequence>) {
        val view = DialogSignInShareListBinding.inflate(layoutInflater)
        view.listSignIn.adapter = ArrayAdapter(this, R.layout.item_sign_in_list, bangumi)
        dialog?.dismiss()
        dialog = AlertDialog.Builder(this)
            .setTitle(R.string.sign_today_dramas_short)
            .setView(view.root)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.app_share_label) { _, _ ->
                shareItemView(view.root, "bangumi_", 1)
            }
            .show()
    }

    /**
     * Same as the bangumi dialog, but shared with prefix "game_" and background type 3.
     */
    private fun showGameDialog(bangumi: List<CharSequence>) {
        val view = DialogSignInShareListBinding.inflate(layoutInflater)
        val adapter = ArrayAdapter(
            this,
            R.layout.item_sign_in_list,
            bangumi
        )
        view.listSignIn.adapter = adapter

        dialog?.dismiss()
        dialog = AlertDialog.Builder(this)
            .setTitle(R.string.sign_month_games)
            .setView(view.root)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.app_share_label) { _, _ ->
                shareItemView(view.root, "game_", 3)
            }
            .show()
    }

    /**
     * showGetRewards is true right after signing in, which shows the reward line and the success
     * title; otherwise the title reads as today's card.
     */
    private fun showSignInCard(info: SignInInformation, showGetRewards: Boolean) {
        val view = DialogSignInCardBinding.inflate(layoutInflater)
        view.tvSignInReward.apply {
            isVisible = showGetRewards
            text = resources.getString(R.string.sign_get_experiences, info.reward, info.coins, info.exp)
        }
        // Each pair of backslashes in the picture URL becomes a single slash; a null URL is passed
        // to load as null.
        view.ivSignInCard.load(info.pictureUrl?.replace("\\\\", "/"))
        view.tvSignInTips.text = info.description
        view.tvSignInSource.text = info.name

        dialog = AlertDialog.Builder(this)
            .setTitle(if (showGetRewards) R.string.sign_success else R.string.sign_today_checkin_card)
            .setView(view.root)
            .setNegativeButton(R.string.sign_i_know, null)
            .setPositiveButton(R.string.app_share_label) { _, _ ->
                checkPermissions(this, *AppConfig.getWritePermissions()) { writePermission ->
                    if (!writePermission) {
                        return@checkPermissions
                    }
                    checkPermissions(this, Manifest.permission.READ_PHONE_STATE) { telephonePermission ->
                        if (!telephonePermission) {
                            return@checkPermissions
                        }
                        // 创建 View 绘图缓存
                        view.root.buildDrawingCache()
                        // The top value is -4, minus the reward line's height in dp when that line
                        // is shown: if px2dip gives 24, the top becomes -28. The Rect, the minimum
                        // height of 100 and background type 0 go to saveShareImage as is.
                        val rewardHeight = -4 -
                            if (showGetRewards) DensityUtils.px2dip(view.tvSignInReward.height.toFloat()) else 0
                        generateShareImage(
                            view.root, Rect(5, rewardHeight, 5, 30),
                            100, "signedcard_" + getTodayDate(), 0
                        )
                    }
                }
            }
            .show()
    }

    private fun shareSignInInfo(shareInfo: ShareInfo) {
        // The view model's ShareInfo is wrapped with the reward-tip text as the message.
        val shareMessage = ShareMessage(
            shareInfo,
            message = getString(R.string.app_share_reward_tip)
        )
        share(this, shareMessage)
    }

    private fun showTodayBangumi() {
        val bangumi = signInViewModel.bangumiList.value
        // A cached non-empty list is shown at once; a null or empty one triggers a load, so an
        // empty server result is requested again on every tap.
        if (bangumi.isNullOrEmpty()) {
            signInViewModel.loadBangumiList()
        } else {
            showBangumiDialog(bangumi)
        }
    }

    private fun showTodayGames() {
        val gamesList = signInViewModel.gameList.value
        if (gamesList.isNullOrEmpty()) {
            // Same caching rule as showTodayBangumi, applied to the games list.
            signInViewModel.loadGames()
        } else {
            showGameDialog(gamesList)
        }
    }

    /**
     * 更新连续签到天数
     */
    private fun updateContinuousDays(days: Int) {
        // 连续签到天数
        binding.tvContinuousSignDays.text = SpanUtils.highlight(
            resources.getString(R.string.sign_continues_checkin, days),
            ThemeColors.getColor(this, R.color.megami_theme_primary)
        )
    }

    /**
     * 更新已签到状态
     */
    private fun updateSignState(isSign: Boolean) {
        // Once any status is known, resign is always enabled and the records link visible, while
        // the card button is enabled only after signing in.
        binding.btnSignIn.isEnabled = !isSign
        binding.btnSignIn.setText(
            if (isSign) R.string.sign_complete_label
            else R.string.sign_label
        )
        binding.signItemResignBtn.isEnabled = true
        binding.signItemSignCardBtn.isEnabled = isSign
        binding.tvSignInRecords.isVisible = true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_user_sign_in, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sign_in_menu_rule -> {
                showSignInRules()
            }
        }
        // The super result is returned even when the rules item was handled here.
        return super.onOptionsItemSelected(item)
    }

    private fun showSignInRules() {
        // Any showing dialog, not just a rules dialog, blocks this one, so dialogs never stack
        // from this menu.
        if (dialog?.isShowing == true) {
            return
        }
        val view = DialogLayoutSignInRuleBinding.inflate(layoutInflater)
        view.signInDialogRuleWebview.settings.javaScriptEnabled = true
        // This WebView only hides its progress bar when done; links inside it load in place.
        view.signInDialogRuleWebview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                view.signInDialogRuleProgressbar.isVisible = false
            }
        }
        view.signInDialogRuleWebview.loadUrl(SIGN_RULE_URL)
        dialog = AlertDialog.Builder(this)
            .setTitle(R.string.sign_rules)
            .setView(view.root)
            .setPositiveButton(resources.getString(R.string.sign_i_know), null)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // Any RESULT_OK refreshes login state and so reloads the sign-in status; the request
            // code is not checked.
            Activity.RESULT_OK -> updateLoginState(signInViewModel.hasToken())
        }
    }

    override fun onBackPressed() {
        // When the guard's state is true, the back press is swallowed.
        if (BackPressGuard.getThrottleState()) {
            return
        }
        super.onBackPressed()
    }

    private fun getTodayDate(): String {
        // A new formatter is built on every call, giving an eight-digit date in the default locale
        // for share file names.
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return dateFormat.format(Date())
    }

    private fun shareItemView(itemView: View, prefix: String?, backgroundType: Int) {
        checkPermissions(this, *AppConfig.getWritePermissions()) { writePermission ->
            if (!writePermission) {
                return@checkPermissions
            }
            checkPermissions(this, Manifest.permission.READ_PHONE_STATE) { telephonePermission ->
                if (!telephonePermission) {
                    return@checkPermissions
                }
                // 开启 View 绘图缓存
                itemView.isDrawingCacheEnabled = true
                // 创建 View 绘图缓存
                itemView.buildDrawingCache()
                // The list share uses margins Rect(0, 50, 0, 60) and a minimum height of 300 for
                // the saved image.
                generateShareImage(
                    itemView, Rect(0, 50, 0, 60),
                    300, prefix + getTodayDate(), backgroundType
                )
            }
        }
    }

    private fun generateShareImage(
        itemView: View, offset: Rect, minHeight: Int, fileName: String?, bgType: Int
    ) {
        // A null bitmap is logged and ends the share; otherwise saveShareImage stores it and calls
        // back with the saved name.
        val bitmap = CalendarHelper.viewToBitmap(itemView)
        if (bitmap == null) {
            Logger.error(TAG, "generateShareImage: " + itemView.javaClass.name + " can't cover to bitmap")
            return
        }
        saveShareImage(
            this,
            bitmap,
            offset,
            minHeight,
            fileName,
            bgType
        ) { name: String? ->
            val shareMessage = ShareMessage(imagePath = name)
            share(this, shareMessage)
        }
    }
}
