package com.obvinor.mimikkoui

internal object DrawerSettingsStep {
    fun configureDrawerGuide(drawerGuide: HomeTutorialViewModel.DrawerGuideBuilder) {
        drawerGuide.setStepIndex(11)
        drawerGuide.setTargetId(R.id.nav_settings)
        drawerGuide.setMessage("点击这里可以进入设置页面哦！")
        drawerGuide.setOpenDrawer(true)
        // Ends the drawer tour, so a click closes the drawer and does not advance.
        drawerGuide.setLastStep(true)
    }
}
