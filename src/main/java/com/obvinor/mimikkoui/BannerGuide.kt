/*
 * Configures the banner guide with its tip component, the banner container view as target, and
 * BannerTipClick as the exit listener.
 */
package com.obvinor.mimikkoui

import guide.GuideBuilder

object BannerGuide : (GuideBuilder) -> Unit {
    /** 商店 banner 的引导：提示组件、目标 View 与点击回调 */
    override fun invoke(guide: GuideBuilder) {
        guide.addComponent(BannerTipComponent)
        guide.setTargetId(R.id.home_banner_container)
        guide.listen(onExit = BannerTipClick)
    }
}
