/*
 * Defines the assistant-screen tutorial as a chain of numbered guides under the "aibo" key, each
 * pointing at a view id and showing a tip bubble built by ThrottleState.createTipView.
 * Construction registers guides 1 to 6. Dismissing a guide either shows the next one through
 * showGuide or asks the host Callback to switchTab, so in those cases the next guide depends on
 * the host reacting. Guide 6's dismissal finds the settings RecyclerView, brings its last item
 * into view and only then runs showSettingsGuides, which registers guides 7 and 8 and shows 7.
 * Each nested step object supplies a configure function for GuideComponent and a view factory for
 * its bubble.
 */
package com.obvinor.feature.aibo

import android.app.Application
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvinor.lib.tutorial.core.TutorialViewModel
import tutorial.BackPressGuard.ThrottleState
import guide.GuideBuilder
import guide.GuideComponent

/**
 * 助手页面教程：注册多段引导。
 *
 * 1. 档案面板 — 显示助手等级、好感度、累计能量
 * 2. 天气插件 — 说明天气站牌功能
 * 3. 动作按钮 — 说明语音列表与语音包
 * 4. 助手列表 — 说明切换任职助手与数据管理
 * 5. 助手外观 — 展示任职中助手的全部服装
 * 6. 设置开关 — 说明开关控制主页面上的助手
 * 7. Wi-Fi 设置 — 说明回家 Wi-Fi 功能
 * 8. 壁纸设置 — 提示进入桌面助手设置
 *
 * 7 和 8 在设置开关引导结束、列表滚动到底部后才注册。
 */
class AiboTutorialViewModel(
    application: Application
) : TutorialViewModel<AiboTutorialViewModel.Callback>(application) {

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs
     * this view model; it only carries the delayed run of scrollRunnable.
     */
    private val handler = Handler()
    /**
     * One shared Runnable, so guide 6's dismissal can either run it at once or post it with a
     * delay and still reach the same showSettingsGuides call.
     */
    private val scrollRunnable = Runnable { showSettingsGuides() }

    /**
     * Only guides 1 to 6 exist after construction; guides 7 and 8 are added later by
     * showSettingsGuides.
     */
    init {
        addInitialGuides()
        addListGuide()
        addAppearanceGuide()
        addSwitchesGuide()
    }

    fun addInitialGuides() {
        // Guides 1 and 2 chain directly: dismissing each one shows the next number through
        // showGuide.
        registerGuide("aibo", 1) {
            addComponent(ProfileBoardStep::configure)
            targetId(R.id.aibo_profile_board)
            onDismiss { showGuide("aibo", 2) }
        }
        registerGuide("aibo", 2) {
            addComponent(WeatherPluginStep::configure)
            targetId(R.id.aibo_weather_plugin)
            onDismiss { showGuide("aibo", 3) }
        }
        registerGuide("aibo", 3) {
            addComponent(ActionBoardStep::configure)
            targetId(R.id.aibo_action_board)
            // Guides 3, 4 and 5 hand over to the host through switchTab instead of showGuide,
            // so the next guide shows once its tab is on screen.
            onDismiss { host?.switchTab(1) }
        }
    }

    fun addListGuide() {
        registerGuide("aibo", 4) {
            addComponent(ListAnchorStep::configure)
            targetId(R.id.aibo_list_anchor)
            // shape(0) is set only on guides 4 and 5; the other guides keep the builder's default
            // shape.
            shape(0)
            // With a null host no tab switch is requested and the chain stops here, since nothing
            // in this class shows guide 5 directly.
            onDismiss { host?.switchTab(2) }
        }
    }

    fun addAppearanceGuide() {
        registerGuide("aibo", 5) {
            addComponent(AppearanceStep::configure)
            targetId(R.id.aibo_appearance_anchor)
            shape(0)
            onDismiss { host?.switchTab(3) }
        }
    }

    fun addSwitchesGuide() {
        registerGuide("aibo", 6) {
            addComponent(SwitchesStep::configure)
            targetId(R.id.aibo_settings_switches)
            onDismiss {
                // getActivity() can return null, and then the whole lookup below yields null.
                val activity = getActivity()
                // The switches view's parent is taken as the settings list; if that parent is not
                // a RecyclerView, the as? cast gives null.
                val recyclerView = activity?.findViewById<View>(R.id.aibo_settings_switches)?.parent as? RecyclerView
                // 最后一项已可见时直接继续，否则先滚动到底部再延迟继续
                val targetView = recyclerView?.let { rv ->
                    val lastPosition = (rv.adapter?.itemCount ?: 1) - 1
                    // Example: with 5 adapter items lastPosition is 4, and with no adapter the ?:
                    // 1 fallback makes it 0. findViewByPosition returns null when that item has no
                    // laid-out view, which sends control to the run block below.
                    rv.layoutManager?.findViewByPosition(lastPosition)?.also {
                        // With completelyVisible set to true, the check passes only when the last
                        // item lies fully inside the list's bounds, with the end points counted as
                        // inside.
                        if (rv.layoutManager?.isViewPartiallyVisible(it, true, true) == true) {
                            scrollRunnable.run()
                        } else {
                            rv.smoothScrollToPosition(lastPosition)
                            // Guides 7 and 8 are registered only when this callback fires, 300 ms
                            // after the scroll is started.
                            handler.postDelayed(scrollRunnable, 300L)
                        }
                    } ?: run {
                        // The last item has no view yet, so the list is scrolled to it and the
                        // same delayed run is scheduled.
                        rv.smoothScrollToPosition(lastPosition)
                        handler.postDelayed(scrollRunnable, 300L)
                    }
                }
                // The let block yields either the View or the Boolean from postDelayed, so
                // targetView is null only when no RecyclerView was found; then
                // ThrottleState.item("aibo").finish() is called instead of going on to guide 7.
                if (targetView == null) {
                    ThrottleState.item("aibo").finish()
                }
            }
        }
    }

    interface Callback : TutorialViewModel.Host {
        /**
         * Called with 1, 2 and 3 when guides 3, 4 and 5 are dismissed.
         */
        fun switchTab(tab: Int)
    }

    // ═══ 设置开关后新增引导 ═══

    private fun showSettingsGuides() {
        // 7. Wi-Fi 设置
        registerGuide("aibo", 7) {
            // Registered at call time rather than in init, so guide 7 is added only after guide 6
            // is dismissed and the list has been brought to its end. Its dismissal shows guide 8,
            // which is built by WallpaperSettingsGuide.buildGuide and sets no onDismiss, so the
            // chain ends there.
            addComponent(WifiSettingsGuideHolder.WifiSettingsStep::configure)
            targetId(R.id.aibo_settings_wifi)
            onDismiss { showGuide("aibo", 8) }
        }
        // 8. 壁纸设置
        registerGuide("aibo", 8, WallpaperSettingsGuide::buildGuide)
        // 从 ID 7 开始依次显示
        showGuide("aibo", 7)
    }

    // ═══ 档案面板引导 ═══

    object ProfileBoardStep {

        /**
         * Pattern shared by every step object: configure hands the GuideComponent a view factory
         * reference and the alignment value 32, which all eight bubbles use.
         */
        fun configure(component: GuideComponent) {
            component.content(ProfileBoardStepView::instance)
            component.alignment(32)
        }

        object ProfileBoardStepView {

            /**
             * Called with an inflater and a parent; the bubble is anchored START or TOP, and the
             * \n breaks in the text split it into lines.
             */
            fun instance(inflater: LayoutInflater, parent: ViewGroup): View {
                return ThrottleState.createTipView(
                    inflater, parent, Gravity.START or Gravity.TOP,
                    "在助手档案页面中可以看到助手当前的\n" +
                        "等级、好感度以及累计的能量值\n" +
                        "能量值是有上限的，所以不要忘记兑换了哟~"
                )
            }
        }
    }

    // ═══ 天气插件引导 ═══

    object WeatherPluginStep {

        fun configure(component: GuideComponent) {
            component.content(WeatherPluginStepView::instance)
            component.alignment(32)
        }

        object WeatherPluginStepView {

            fun instance(inflater: LayoutInflater, parent: ViewGroup): View {
                return ThrottleState.createTipView(
                    inflater, parent, Gravity.START or Gravity.TOP,
                    "点击助手天气站牌后可以设置城市查看当前的天气情况\n" +
                        "点击助手头像助手会根据当前天气触发不同的语音哦\n" +
                        "但是天气站牌功能需要开通会员才可以使用呢~"
                )
            }
        }
    }

    // ═══ 动作按钮引导 ═══

    object ActionBoardStep {

        fun configure(component: GuideComponent) {
            component.content(ActionBoardStepView::instance)
            component.alignment(32)
        }

        object ActionBoardStepView {

            fun instance(inflater: LayoutInflater, parent: ViewGroup): View {
                return ThrottleState.createTipView(
                    inflater, parent, Gravity.START or Gravity.TOP,
                    "点击助手语音列表可以下载解锁的新语音包\n" +
                        "如果升级后还想使用低等级的语音包也可以在这里切换哟~"
                )
            }
        }
    }

    // ═══ 助手列表引导 ═══

    object ListAnchorStep {

        fun configure(component: GuideComponent) {
            component.content(ListAnchorStepView::instance)
            // The list and wardrobe bubbles also set position(ANCHOR_OVER), which the other bubbles leave at
            // the default.
            component.position(GuideComponent.ANCHOR_OVER)
            component.alignment(32)
        }

        object ListAnchorStepView {

            fun instance(inflater: LayoutInflater, parent: ViewGroup): View {
                return ThrottleState.createTipView(
                    inflater, parent, Gravity.START or Gravity.TOP,
                    "在助手切换页面点击助手就可以更换当前任职中的助手哟~\n" +
                        "助手数据的下载也都是在这里完成的\n" +
                        "点击最右侧的省略号可以选择清除当前未任职助手的数据呢~"
                )
            }
        }
    }

    /**
     * Step for guide 5, configured like ListAnchorStep, including position ANCHOR_OVER.
     */
    object AppearanceStep {

        fun configure(component: GuideComponent) {
            component.content(AppearanceStepView::instance)
            component.position(GuideComponent.ANCHOR_OVER)
            component.alignment(32)
        }

        object AppearanceStepView {

            fun instance(inflater: LayoutInflater, parent: ViewGroup): View {
                return ThrottleState.createTipView(
                    inflater, parent, Gravity.START or Gravity.TOP,
                    "衣橱页面存放了阁下拥有的任职中助手的全部服装\n" +
                        "可以在这里为喜爱的助手精心装扮一下哟~"
                )
            }
        }
    }

    // ═══ 设置开关引导 ═══

    object SwitchesStep {

        fun configure(component: GuideComponent) {
            component.content(SwitchesStepView::instance)
            component.alignment(32)
        }

        object SwitchesStepView {

            fun instance(inflater: LayoutInflater, parent: ViewGroup): View {
                return ThrottleState.createTipView(
                    inflater, parent, Gravity.START or Gravity.TOP,
                    "助手设置页面内的开关对应控制app主页面上的助手哦~"
                )
            }
        }
    }

    // ═══ Wi-Fi 设置引导 ═══

    object WifiSettingsGuideHolder {

        /**
         * Nested one level deeper than the other steps, so guide 7 refers to it as
         * WifiSettingsGuideHolder.WifiSettingsStep.
         */
        object WifiSettingsStep {

            fun configure(component: GuideComponent) {
                component.content(WifiSettingsStepView::instance)
                // The Wi-Fi bubble uses position(ANCHOR_TOP) and is anchored END or BOTTOM, unlike the
                // START or TOP bubbles of guides 1 to 6.
                component.position(GuideComponent.ANCHOR_TOP)
                component.alignment(32)
            }

            object WifiSettingsStepView {

                fun instance(inflater: LayoutInflater, parent: ViewGroup): View {
                    return ThrottleState.createTipView(
                        inflater, parent, Gravity.END or Gravity.BOTTOM,
                        "设置回家wifi到家后会有惊喜哦，第一次设置的时候需要获取定位权限请阁下不要禁用哦~"
                    )
                }
            }
        }
    }

    // ═══ 壁纸设置引导 ═══

    object WallpaperSettingsGuide {

        /**
         * Passed to registerGuide as a function reference, so guide 8 is built from this
         * GuideBuilder callback instead of an inline block.
         */
        fun buildGuide(builder: GuideBuilder) {
            builder.addComponent(WallpaperSettingsStep::configure)
            builder.targetId(R.id.aibo_settings_wallpaper)
            // Only guide 8 calls cancelable(false); guides 1 to 7 leave the builder's default.
            builder.cancelable(false)
        }

        object WallpaperSettingsStep {

            fun configure(component: GuideComponent) {
                component.content(WallpaperSettingsStepView::instance)
                component.alignment(32)
            }

            object WallpaperSettingsStepView {

                fun instance(inflater: LayoutInflater, parent: ViewGroup): View {
                    // Like the Wi-Fi bubble, this one is anchored END or BOTTOM.
                    return ThrottleState.createTipView(
                        inflater, parent, Gravity.END or Gravity.BOTTOM,
                        "点击进入桌面助手设置吧！"
                    )
                }
            }
        }
    }
}
