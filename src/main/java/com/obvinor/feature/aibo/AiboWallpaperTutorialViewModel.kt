package com.obvinor.feature.aibo

import android.app.Application
import android.view.Gravity
import android.view.View
import androidx.annotation.IdRes
import com.obvinor.lib.tutorial.core.TutorialViewModel
import guide.GuideComponent
import tutorial.BackPressGuard

class AiboWallpaperTutorialViewModel(application: Application)
    : TutorialViewModel<AiboWallpaperTutorialViewModel.TutorialView>(application) {
    interface TutorialView : TutorialViewModel.Host {
        /**
         * Hands the view a [Runnable] that shows the next guide.
         */
        fun setOnShown(onShown: Runnable)

        /**
         * Finds the view with [id] for a guide to point at.
         */
        fun findView(@IdRes id: Int): View?
    }

    /**
     * Kept as one instance so the same runnable is handed to the view each time.
     */
    private val guideRunnable = Runnable { showReactionGuide() }

    init {
        // Initializing a tutorial page with ID = 9
        onCreateGuide("aibo", 9) {
            // Building the page
            addComponent {
                // Tip for guide 9, anchored to the settings anchor view with no target padding.
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTipView(inflater, parent, Gravity.START or Gravity.TOP,
                            "桌面助手和app内助手的控制开关是分为两套的哟\n"+
                                    "桌面版开关多了误触保护呢~")
                }
                setAnchor(GuideComponent.ANCHOR_BOTTOM)
                setOffset(32)
            }
            targetId(R.id.aibo_wallpaper_settings_anchor)
            setPadding(0)
            // Passes the runnable for the next page to the view
            onNext { getHost()?.setOnShown(guideRunnable) }
        }
    }

    private fun showReactionGuide() {
        onCreateGuide("aibo", 10) {
            addComponent {
                setViewFactory { inflater, parent ->
                    BackPressGuard.createTipView(
                        inflater,
                        parent,
                        Gravity.END or Gravity.BOTTOM,
                        "将APP吐槽能力选项中需要获取的权限打开后才能听到助手的吐槽语音哦~"
                    )
                }
                setOffset(32)
            }
            // If the view is gone or the id isn't found, the target is null.
            setTarget(getHost()?.findView(R.id.aibo_settings_app_reaction))
            // The last guide dismisses the "aibo" guard when advanced.
            onNext { BackPressGuard.of("aibo").dismiss() }
        }
        // Guide 10 is only built here, once the view runs the runnable it was handed.
        showGuide("aibo", 10)
    }
}
