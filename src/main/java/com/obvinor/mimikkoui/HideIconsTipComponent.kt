/*
 * Configures the hide-icons tip with HideIconsTipFactory, FIT_CENTER attach mode and an offset; it
 * sets no direction.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

class HideIconsTipComponent(
    private val model: HomeTutorialViewModel
) : (GuideComponent) -> Unit {
    override fun invoke(component: GuideComponent) {
        component.setViewFactory(HideIconsTipFactory)
        // Attach mode FIT_CENTER is shared with the banner tip.
        component.setAttachMode(GuideComponent.FIT_CENTER)
        // getDimensionPixelOffset truncates the dimension to whole pixels, and it is read from the
        // model's resources on every invoke.
        component.setOffset(
            model.getResources()
                .getDimensionPixelOffset(R.dimen.megami_common_padding_small)
        )
    }
}
