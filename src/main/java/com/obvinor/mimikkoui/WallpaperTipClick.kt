/*
 * Wallpaper tip click handler: notifies the model's listener, then shows "home" guide step 10; a
 * null listener skips only the notification.
 */
package com.obvinor.mimikkoui

import qf.GuideClickEvent

class WallpaperTipClick(
    private val model: HomeTutorialViewModel
) : (GuideClickEvent) -> Unit {
    /** 通知监听方后跳到 home 引导的第 10 步 */
    override fun invoke(it: GuideClickEvent) {
        HomeTutorialViewModel.listenerOf(model)?.onWallpaperTipClicked()
        model.showGuide("home", 10)
    }
}
