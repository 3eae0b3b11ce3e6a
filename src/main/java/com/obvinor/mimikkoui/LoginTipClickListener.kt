/*
 * When the login tip is clicked, resets the BackPressGuard throttle keyed "login" and sets
 * InitPref.isNewBee to false.
 */
package com.obvinor.mimikkoui

import com.obvinor.mimikkoui.pref.InitPref
import tutorial.BackPressGuard
import qf.GuideClickEvent

/**
 * 点击登录：设置新手状态为否
 */
internal object LoginTipClickListener : Function1<GuideClickEvent, Unit> {

    override fun invoke(guideClickEvent: GuideClickEvent) {
        BackPressGuard.throttle("login").reset()
        InitPref.isNewBee = false
    }
}
