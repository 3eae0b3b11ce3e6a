/*
 * Registers a three-step settings tutorial in the init block, under the key "settings" with ids 1
 * to 3. Each step attaches its step config and asks the host for a target view when the step is
 * built. Steps 1 and 2 show the next id through onNext. Step 3 ends the tutorial only when its
 * target is clicked: it dismisses the guide, marks "settings" complete in BackPressGuard and asks
 * the host to go back.
 */
package com.obvinor.mimikkoui

import android.app.Application
import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.GravityCompat
import com.obvinor.lib.tutorial.core.TutorialViewModel
import guide.GuideOverlay
import tutorial.BackPressGuard

/**
 * 设置页的引导教程,共三步:帧率、权限、返回首页。
 */
class SettingsTutorialViewModel(application: Application) :
    TutorialViewModel<SettingsTutorialViewModel.TutorialHost>(application) {

    /** 宿主提供的能力。 */
    interface TutorialHost : TutorialViewModel.Host {
        /** 通过 viewId 获取目标 View(帧率/权限项)。 */
        fun findTargetView(@IdRes viewId: Int): View?

        /** 获取返回按钮 View。 */
        fun getBackButtonView(): View?

        /** 执行返回操作。 */
        fun onBackPressed()
    }

    init {
        onCreateGuide("settings", 1) {
            addComponent(FrameRateStepConfig.INSTANCE)
            // getHost() is nullable, so with no host the step receives a null target view.
            setTargetView(getHost()?.findTargetView(R.id.settings_frame_rate))
            setPadding(0)
            // Chains to step 2 by key and id; this must stay in step with the ids passed to
            // onCreateGuide.
            onNext { showGuide("settings", 2) }
        }
        onCreateGuide("settings", 2) {
            addComponent(PermissionsStepConfig.INSTANCE)
            setTargetView(getHost()?.findTargetView(R.id.settings_permissions))
            setPadding(0)
            onNext { showGuide("settings", 3) }
        }
        onCreateGuide("settings", 3) {
            addComponent(ReturnHomeStepConfig.INSTANCE)
            setTargetView(getHost()?.getBackButtonView())
            setGravity(GravityCompat.START)
            setShape(GuideOverlay.SHAPE_CIRCLE)
            setPadding(0)
            // Only the last step is made non-cancelable; steps 1 and 2 keep whatever the default
            // is.
            setCancelable(false)
            onTargetClick { guide, _, clicked ->
                // 只在点中目标时结束教程并返回
                if (clicked) {
                    guide.dismiss()
                    // Completion is recorded under the same "settings" key that the three guides
                    // are registered with.
                    BackPressGuard.getTutorial("settings").complete()
                    getHost()?.onBackPressed()
                }
            }
        }
    }
}
