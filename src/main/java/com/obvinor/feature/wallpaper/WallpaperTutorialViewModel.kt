/*
 * Builds a multi-step guide for the wallpaper screen on top of TutorialViewModel, with every step
 * registered under the key "wallpaper". The init block registers the toolbar back step and an
 * anchor step that targets a view by ID. showMenuGuides and showAnchorGuide register steps against
 * concrete views, which only exist once the menu or anchor is available. Each step pairs a
 * configureComponent function, which picks the hint layout and placement, with a small action
 * object whose click handler calls showGuide for the next step. The chain runs search, select
 * image, anchor, back, and the back step hands control to the host's onBackPressed.
 */
package com.obvinor.feature.wallpaper

import android.app.Application
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import com.obvinor.lib.tutorial.core.TutorialViewModel
import tutorial.BackPressGuard
import qf.GuideClickEvent
import guide.GuideComponent

/**
 * 壁纸页面教程ViewModel
 * 管理壁纸页面的教程引导流程
 */
class WallpaperTutorialViewModel(application: Application) : TutorialViewModel<WallpaperTutorialViewModel.TutorialCallback>(application) {

    /**
     * Lets the nested handler classes reach the host through the view model they hold. A null
     * result means there is no host, and callers then skip the callback.
     */
    companion object {
        /**
         * 获取回调
         */
        fun getCallback(vm: WallpaperTutorialViewModel): TutorialCallback? {
            return vm.getHost()
        }
    }

    // ============ Step IDs ============

    /**
     * 教程步骤ID
     */
    interface StepId {
        /**
         * These IDs are the second key, after "wallpaper", for both registerGuide and showGuide.
         * Changing a value changes every registration and jump that uses that constant.
         */
        companion object {
            /** 搜索按钮 */
            const val SEARCH = 1

            /** 从图片中选择按钮 */
            const val SELECT_IMG = 2

            /** 锚点 */
            const val ANCHOR = 3

            /** 返回导航 */
            const val BACK = 4
        }
    }

    init {
        // The back step is not cancelable, and it reacts through onTargetClick rather than
        // onClick, so leaving it always goes through BackClickHandler. Priority 1 and zero padding
        // match the two menu steps.
        registerGuide("wallpaper", StepId.BACK) {
            addComponent(ToolbarGuideStep::configureComponent)
            targetId(R.id.toolbar)
            gravity(Gravity.START)
            setPriority(1)
            padding(0)
            cancelable(false)
            onTargetClick(BackClickHandler(this@WallpaperTutorialViewModel)::onTargetClick)
        }
        // Targets the anchor by resource ID, so it can be registered before that view is laid out.
        registerGuide("wallpaper", StepId.ANCHOR) {
            addComponent(TopicGuideStep::configureComponent)
            targetId(R.id.wallpaper_lib_anchor)
            // Clicking the topic hint moves on to the BACK step.
            onClick(TopicNextStepAction(this@WallpaperTutorialViewModel)::onNextClicked)
        }
    }

    /**
     * 显示锚点教程
     * @param anchorView 锚点视图
     */
    fun showAnchorGuide(anchorView: View) {
        // Uses the same "wallpaper"/ANCHOR key as the init block, but with a view passed in and
        // AnchorGuideStep's layout. Which of the two registrations is used is up to registerGuide.
        registerGuide("wallpaper", StepId.ANCHOR) {
            addComponent(AnchorGuideStep::configureComponent)
            setTarget(anchorView)
            onClick(AnchorNextStepAction(this@WallpaperTutorialViewModel)::onNextClicked)
        }
    }

    /**
     * 显示菜单教程
     * @param menu 菜单
     */
    fun showMenuGuides(menu: Menu) {
        // Call this only after the menu is inflated, because findItem looks up the search and pick
        // items by their IDs.
        registerGuide("wallpaper", StepId.SEARCH) {
            addComponent(SearchGuideStep::configureComponent)
            setPriority(1)
            padding(0)
            // The target is the item's action view, which is null if the item has no action view.
            setTarget(menu.findItem(R.id.wallpaper_menu_item_search).actionView)
            // Clicking the search hint moves on to SELECT_IMG.
            onClick(SearchNextStepAction(this@WallpaperTutorialViewModel)::onNextClicked)
        }
        registerGuide("wallpaper", StepId.SELECT_IMG) {
            addComponent(PickGuideStep::configureComponent)
            setPriority(1)
            padding(0)
            setTarget(menu.findItem(R.id.wallpaper_menu_item_pick).actionView)
            // Clicking the pick hint moves on to ANCHOR.
            onClick(PickNextStepAction(this@WallpaperTutorialViewModel)::onNextClicked)
        }
    }

    // ============ Guide Steps ============

    /**
     * 返回组件点击处理器
     */
    class BackClickHandler(private val vm: WallpaperTutorialViewModel) {
        /**
         * 目标视图点击事件
         * @param guide 教程引导
         * @param target 目标视图
         * @param topLevel 是否为顶层
         */
        fun onTargetClick(guide: GuideClickEvent, target: View?, topLevel: Boolean) {
            // Only a top-level click ends the guide; any other click on the target is ignored
            // here.
            if (topLevel) {
                guide.dismiss()
                // Records the back hint as shown under the same "wallpaper" key before the back
                // press is passed on.
                BackPressGuard.forKey("wallpaper").markShown()
                // With no host, the guide is still dismissed and marked, but no back navigation
                // happens.
                getCallback(vm)?.onBackPressed()
            }
        }
    }

    /**
     * 返回组件教程步骤
     */
    object ToolbarGuideStep {
        /**
         * 配置组件
         * @param component 组件
         */
        fun configureComponent(component: GuideComponent) {
            component.layout(BackToHomeHintView)
            // Unlike the other steps, this step sets an alignment in addition to a gravity.
            component.alignment(GuideComponent.ANCHOR_RIGHT)
            // Matches FIT_START in the topic and anchor steps.
            component.gravity(GuideComponent.FIT_START)
        }

        /**
         * 返回首页提示视图
         */
        object BackToHomeHintView : (LayoutInflater, ViewGroup) -> View {
            override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
                // Every hint view comes from the same createHintView helper, and the steps differ
                // only in gravity and text. This one uses TOP|END.
                return BackPressGuard.ThrottleState.createHintView(inflater, parent, Gravity.TOP or Gravity.END, "点击返回回到主页面吧！")
            }
        }
    }

    /**
     * 下一步动作
     */
    class TopicNextStepAction(private val vm: WallpaperTutorialViewModel) {
        fun onNextClicked(click: GuideClickEvent) {
            // The topic step leads straight to the back step, which is last in the chain.
            vm.showGuide("wallpaper", StepId.BACK)
        }
    }

    /**
     * 锚点引导步骤
     */
    object TopicGuideStep {
        /**
         * 配置组件
         * @param component 组件
         */
        fun configureComponent(component: GuideComponent) {
            component.layout(TopicHintView)
            component.gravity(GuideComponent.FIT_START)
        }

        /**
         * 主题提示视图
         */
        object TopicHintView : (LayoutInflater, ViewGroup) -> View {
            override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
                // Uses TOP|START, while the anchor step shows the same text with TOP|END.
                return BackPressGuard.ThrottleState.createHintView(
                    inflater,
                    parent,
                    Gravity.TOP or Gravity.START,
                    "最上部在滚动着的壁纸专题是兽耳\n按照特定主题精心分类整理的\n阁下快来寻找心仪的专题吧~"
                )
            }
        }
    }

    /**
     * 下一步动作
     */
    class AnchorNextStepAction(private val vm: WallpaperTutorialViewModel) {
        fun onNextClicked(click: GuideClickEvent) {
            // Makes the same jump as TopicNextStepAction, so either anchor registration ends on
            // the back step.
            vm.showGuide("wallpaper", StepId.BACK)
        }
    }

    /**
     * 锚点视图引导步骤
     */
    object AnchorGuideStep {
        /**
         * 配置组件
         * @param component 组件
         */
        fun configureComponent(component: GuideComponent) {
            component.layout(AnchorHintView)
            component.gravity(GuideComponent.FIT_START)
        }

        /**
         * 锚点提示视图
         */
        object AnchorHintView : (LayoutInflater, ViewGroup) -> View {
            override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
                return BackPressGuard.ThrottleState.createHintView(
                    inflater,
                    parent,
                    Gravity.TOP or Gravity.END,
                    "最上部在滚动着的壁纸专题是兽耳\n按照特定主题精心分类整理的\n阁下快来寻找心仪的专题吧~"
                )
            }
        }
    }

    /**
     * 下一步动作
     */
    class SearchNextStepAction(private val vm: WallpaperTutorialViewModel) {
        fun onNextClicked(click: GuideClickEvent) {
            // This is the first jump of the menu chain.
            vm.showGuide("wallpaper", StepId.SELECT_IMG)
        }
    }

    /**
     * 搜索引导步骤
     */
    object SearchGuideStep {
        /**
         * 配置组件
         * @param component 组件
         */
        fun configureComponent(component: GuideComponent) {
            component.layout(SearchHintView)
            // The menu steps use FIT_END, while the other steps use FIT_START. Keep the search and
            // pick steps alike when changing either one.
            component.gravity(GuideComponent.FIT_END)
        }

        /**
         * 搜索提示视图
         */
        object SearchHintView : (LayoutInflater, ViewGroup) -> View {
            override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
                return BackPressGuard.ThrottleState.createHintView(
                    inflater,
                    parent,
                    Gravity.TOP or Gravity.END,
                    "壁纸库内有着各种番剧、游戏及二次元专题壁纸\n使用搜索功能寻找一下有没有阁下心心念念的壁纸呢"
                )
            }
        }
    }

    /**
     * 下一步动作
     */
    class PickNextStepAction(private val vm: WallpaperTutorialViewModel) {
        fun onNextClicked(click: GuideClickEvent) {
            // Links the menu steps to the anchor step, which gives the full order search, select
            // image, anchor, back.
            vm.showGuide("wallpaper", StepId.ANCHOR)
        }
    }

    /**
     * 图片选择引导步骤
     */
    object PickGuideStep {
        /**
         * 配置组件
         * @param component 组件
         */
        fun configureComponent(component: GuideComponent) {
            component.layout(PickHintView)
            component.gravity(GuideComponent.FIT_END)
        }

        /**
         * 选择图片提示视图
         */
        object PickHintView : (LayoutInflater, ViewGroup) -> View {
            override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
                // Uses TOP|END like the search hint, so both menu hints sit at the same edge.
                return BackPressGuard.ThrottleState.createHintView(
                    inflater,
                    parent,
                    Gravity.TOP or Gravity.END,
                    "点击查看本地图片\n这里也是更换桌面壁纸背景的快捷入口之一呢"
                )
            }
        }
    }

    // ============ Callback Interface ============

    /**
     * 教程回调
     */
    interface TutorialCallback : TutorialViewModel.Host {
        /**
         * 返回按键按下事件
         */
        fun onBackPressed()
    }
}
