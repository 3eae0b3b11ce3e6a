/*
 * Sets up the login tip component with LoginTipViewFactory and centred fitting. The mode and
 * offset are left unset here.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

/**
 * 新手引导：登录提示
 */
internal object LoginTipBuilder : Function1<GuideComponent, Unit> {

    override fun invoke(guideComponent: GuideComponent) {
        guideComponent.apply {
            viewFactory = LoginTipViewFactory

            gravity = GuideComponent.FIT_CENTER
        }
    }
}
