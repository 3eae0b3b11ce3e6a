/*
 * Configures the wallpaper tip with WallpaperTipFactory and FIT_END attach mode, setting no
 * direction or offset.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

object WallpaperTipComponent : (GuideComponent) -> Unit {
    override fun invoke(component: GuideComponent) {
        component.setViewFactory(WallpaperTipFactory)
        component.setAttachMode(GuideComponent.FIT_END)
    }
}
