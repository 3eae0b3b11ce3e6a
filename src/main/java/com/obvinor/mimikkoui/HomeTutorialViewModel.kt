/*
 * Builds the home screen's tutorial by registering steps with TutorialViewModel's onCreateGuide,
 * each keyed by a guide name such as "home" or "drawer" plus a step index. All registration
 * happens during construction, and attachHost then hands over the screen and starts "home" step 0
 * once. Steps find their target either by view id or through GuideHost methods read from the
 * current host, which may still be null. Drawer menu steps take two passes: addDrawerGuide stores
 * DrawerGuide records in a SparseArray keyed by step, and addDrawerStepGuide later turns one
 * stored record into a registered "drawer" step.
 */
package com.obvinor.mimikkoui

import android.app.Application
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import androidx.annotation.IdRes
import com.obvinor.lib.tutorial.core.TutorialViewModel
import guide.GuideComponent
import guide.GuideOverlay
import tutorial.BackPressGuard

class HomeTutorialViewModel(
    application: Application
) : TutorialViewModel<HomeTutorialViewModel.GuideHost>(application) {

    /**
     * Filled only by addDrawerGuide and read only by addDrawerStepGuide; put replaces any record
     * already stored under the same step.
     */
    private val drawerGuides = SparseArray<DrawerGuide>()

    /**
     * Property initializers and init blocks run in source order, so drawerGuides must stay
     * declared above this block; below it, the map would still be null when initDrawerGuide stores
     * records.
     */
    init {
        // Step 0 circles the avatar and cannot be cancelled; step 1 takes its target from the
        // host's loginGuideTarget instead of a view id.
        onCreateGuide("login", 0) {
            addComponent {
                layout { inflater, parent ->
                    BackPressGuard.create(inflater, parent, Gravity.TOP or Gravity.END, "点击头像图标\n或者在屏幕左边缘向右拖动\n都可以打开侧边栏哦~")
                }
                alignment(GuideComponent.ANCHOR_RIGHT)
                gravity(GuideComponent.FIT_START)
            }
            targetId(R.id.home_avatar)
            cancelable(false)
            shape(GuideOverlay.SHAPE_CIRCLE)
            padding(0)
        }
        onCreateGuide("login", 1) {
            addComponent(LoginTipBuilder)
            targetView(host?.loginGuideTarget())
            cancelable(false)
            onClick(listener = LoginTipClickListener)
        }
        initDrawerGuide()
        initSettingsGuide()
        initHomeGuide()
        initSignGuide()
        initAiboGuide()
        initBangumiGuide()
        initWallpaperGuide()
        initScheduleGuide()
    }

    /**
     * Lives as long as the view model, so a host attached again after the screen is recreated
     * replaces the old one without restarting the tutorial.
     */
    private var homeStarted = false

    /** Takes the home screen as host and starts its tutorial the first time one is attached. */
    fun attachHost(host: GuideHost) {
        // Runs before the check so every new host is stored, even when the tutorial has already
        // started.
        setHost(host)
        if (homeStarted) return
        homeStarted = true
        // Posted, so the home fragment's views are in place when step 0 looks up its target.
        host.provideActivity()?.window?.decorView?.post { showGuide("home", 0) }
    }

    fun initAiboGuide() {
        onCreateGuide("aibo", 0, MyAssistantGuide)
    }

    fun initBangumiGuide() {
        onCreateGuide("bangumi", 0, NewEpisodeGuide)
    }

    /**
     * Steps 0 and 1 are fixed; the ten records that follow are only stored, and just the one for
     * step 2 is registered here.
     */
    fun initDrawerGuide() {
        onCreateGuide("drawer", 0, AvatarGuideStep::configureGuide)
        onCreateGuide("drawer", 1) {
            addComponent(DrawerAvatarComponent::configureComponent)
            targetView(host?.drawerGuideTarget())
            cancelable(true)
            shape(GuideOverlay.SHAPE_CIRCLE)
            padding(0)
            onClick(listener = DrawerAvatarClickHandler(this@HomeTutorialViewModel)::handleClick)
        }
        // Each block is expected to set its record's step; records left at the default 0 share key
        // 0, and each one replaces the last.
        addDrawerGuide(DrawerUserInfoStep::configureDrawerGuide)
        addDrawerGuide(DrawerVipStep)
        addDrawerGuide(DrawerTitlesStep)
        addDrawerGuide(DrawerAccountStep)
        addDrawerGuide(DrawerInviteStep)
        addDrawerGuide(DrawerRewardsStep)
        addDrawerGuide(DrawerFeedbackStep)
        addDrawerGuide(DrawerAidStep::configureDrawerGuide)
        addDrawerGuide(DrawerThemeStep::configureDrawerGuide)
        addDrawerGuide(DrawerSettingsStep::configureDrawerGuide)
        addDrawerStepGuide(2)
    }

    fun initHomeGuide() {
        // Indices 0 through 10 run without gaps, and attachHost starts the sequence at step 0.
        onCreateGuide("home", 0) {
            addComponent(HideIconsTipComponent(this@HomeTutorialViewModel))
            targetId(R.id.home_toggle_ui)
            onClick(listener = HideIconsTipClick(this@HomeTutorialViewModel))
        }
        onCreateGuide("home", 1) {
            addComponent(SignInTipComponent)
            targetId(R.id.nav_sign)
            shape(GuideOverlay.SHAPE_CIRCLE)
            padding(0)
            gravity(Gravity.TOP)
            onClick(listener = SignInTipClick(this@HomeTutorialViewModel))
        }
        onCreateGuide("home", 2) {
            addComponent(StoryTipConfigurer::configure)
            targetId(R.id.nav_story)
            shape(GuideOverlay.SHAPE_CIRCLE)
            padding(0)
            gravity(Gravity.TOP)
            onClick(listener = StoryStepClickHandler(this@HomeTutorialViewModel))
        }
        onCreateGuide("home", 3) {
            addComponent(RoomTipConfigurer::configure)
            targetId(R.id.nav_env)
            shape(GuideOverlay.SHAPE_CIRCLE)
            padding(0)
            gravity(Gravity.TOP)
            onClick(listener = RoomStepClickHandler(this@HomeTutorialViewModel))
        }
        // Steps with no extra settings pass a configurer object or function reference in place of
        // an inline block.
        onCreateGuide("home", 4, VoiceSwitchGuideConfigurer::configure)
        onCreateGuide("home", 5, SilentModeGuideConfigurer::configure)
        onCreateGuide("home", 6) {
            addComponent {
                layout { inflater, parent ->
                    BackPressGuard.create(inflater, parent, Gravity.TOP or Gravity.START, "点击翻译小工具开关可以选择是否让助手展示语音的文本框哦~")
                }
                gravity(GuideComponent.FIT_END)
            }
            targetId(R.id.home_switch_board_wrap)
            onClick(listener = DismissStepClickListener(this@HomeTutorialViewModel))
        }
        onCreateGuide("home", 7, DesktopSwitchGuide)
        onCreateGuide("home", 8) {
            addComponent(SyncDesktopTipBuilder)
            targetId(R.id.home_entry_sync_desktop)
            onClick(listener = NextStepClickListener(this@HomeTutorialViewModel))
        }
        onCreateGuide("home", 9) {
            addComponent(WallpaperTipComponent)
            targetId(R.id.home_entry_wallpaper)
            onClick(listener = WallpaperTipClick(this@HomeTutorialViewModel))
        }
        onCreateGuide("home", 10, BannerGuide)
    }

    fun initScheduleGuide() {
        onCreateGuide("schedule", 0) {
            addComponent(AttendanceTipBuilder(this@HomeTutorialViewModel))
            targetId(R.id.nav_schedule)
            cancelable(false)
            shape(GuideOverlay.SHAPE_CIRCLE)
            padding(0)
            gravity(Gravity.TOP)
        }
    }

    fun initSettingsGuide() {
        onCreateGuide("settings", 0) {
            addComponent(SettingsTipBuilder(this@HomeTutorialViewModel))
            // If there is no host yet, targetView receives null.
            targetView(host?.findView(R.id.nav_settings))
            cancelable(false)
            padding(0)
            radius(0)
            visibilityListener(GuideStepVisibilityListener(this@HomeTutorialViewModel))
        }
    }

    fun initSignGuide() {
        onCreateGuide("sign", 0, SignInGuideStep::configureGuide)
    }

    fun initWallpaperGuide() {
        onCreateGuide("wallpaper", 0) {
            addComponent(DrawerPaddingComponent(this@HomeTutorialViewModel)::configureComponent)
            targetId(R.id.nav_wallpaper)
            cancelable(false)
            shape(GuideOverlay.SHAPE_CIRCLE)
            padding(0)
            gravity(Gravity.TOP)
        }
    }

    /**
     * Registers the "drawer" guide for [step] from the drawer guide stored under that step, if any.
     */
    fun addDrawerStepGuide(step: Int) {
        // A missing key gives null, so nothing is registered; for example, addDrawerStepGuide(2)
        // does nothing unless some record set step = 2.
        val builder = drawerGuides[step] ?: return
        onCreateGuide("drawer", step) {
            // The stored record itself is passed to the component and the click handler, along
            // with step, so both work from the same fields.
            addComponent(DrawerItemComponent(builder)::configureComponent)
            targetView(host?.findView(builder.viewId))
            padding(0)
            radius(0)
            cancelable(true)
            onClick(listener = DrawerItemClickHandler(builder, this@HomeTutorialViewModel, step)::handleClick)
        }
    }

    /**
     * Each call starts from a fresh record with default values, so a block sets only the fields it
     * needs before the record is stored under its final step.
     */
    fun addDrawerGuide(block: DrawerGuide.() -> Unit) {
        val builder = DrawerGuide()
        builder.block()
        drawerGuides.put(builder.step, builder)
    }

    /**
     * Mutable fields let addDrawerGuide blocks fill in a default instance; step is its key in
     * drawerGuides, and viewId is the view that addDrawerStepGuide targets through host.findView.
     */
    data class DrawerGuide(
        var step: Int = 0,
        @IdRes var viewId: Int = 0,
        var text: String = "",
        var bottom: Boolean = false,
        var end: Boolean = false
    )

    /**
     * Told of the tutorial's progress; none is set unless a screen asks for it.
     */
    var callback: Callback? = null

    interface Callback {
        fun onStepShown()

        fun onTutorialFinished()

        fun onWallpaperTipClicked()
    }

    /**
     * Adds the screen-side lookups and actions that guide steps and their listeners call on the
     * current host.
     */
    interface GuideHost : TutorialViewModel.Host {
        fun loginGuideTarget(): View?

        fun findView(@IdRes id: Int): View?

        fun drawerGuideTarget(): View?

        fun closeDrawer()

        fun navigateToLogin()

        fun openSettings()

        fun clearLoginFlags()

        /**
         * Lets guide listeners run a block later through the host, once the drawer menu shows its
         * last items.
         */
        fun scrollMenuThen(block: () -> Unit)
    }

    companion object {
        /**
         * Reads the property at call time, so a callback set after registration is still returned,
         * and it returns null while none is set.
         */
        fun listenerOf(model: HomeTutorialViewModel): Callback? = model.callback
    }
}
