/*
 * Sets up the sign-in guide step, which targets nav_sign. It cannot be cancelled, has priority 1
 * and starts with no delay.
 */
package com.obvinor.mimikkoui

import android.view.Gravity

import guide.GuideBuilder

internal object SignInGuideStep {
    fun configureGuide(guide: GuideBuilder) {
        guide.addComponent(SignInGuideComponent::configureComponent)
        guide.setTargetId(R.id.nav_sign)
        guide.setCancelable(false)
        guide.setPriority(1)
        guide.setStartDelay(0)
        // Unlike the avatar step, this step also sets the guide's gravity to TOP.
        guide.setGravity(Gravity.TOP)
    }
}
