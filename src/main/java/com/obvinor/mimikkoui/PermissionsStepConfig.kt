/*
 * Singleton configurator for the permissions guide step: applied to a GuideComponent, it installs
 * the permissions tip factory and an offset of 32.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

/** 权限步骤的引导组件配置。 */
class PermissionsStepConfig private constructor() : (GuideComponent) -> Unit {
    override fun invoke(component: GuideComponent) {
        component.setContentFactory(PermissionsTipViewFactory.INSTANCE)
        component.setOffset(32)
    }

    companion object {
        val INSTANCE = PermissionsStepConfig()
    }
}
