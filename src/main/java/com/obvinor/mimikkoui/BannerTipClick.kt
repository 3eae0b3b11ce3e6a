/*
 * Exit handler that calls finish on the "home" entry found in BackPressGuard.ThrottleState.
 */
package com.obvinor.mimikkoui

import qf.GuideClickEvent
import tutorial.BackPressGuard

object BannerTipClick : (GuideClickEvent) -> Unit {
    override fun invoke(it: GuideClickEvent) {
        BackPressGuard.ThrottleState.find("home").finish()
    }
}
