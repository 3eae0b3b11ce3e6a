/*
 * Sets drawer guide step 4 to the titles item view; its text says up to 8 titles can be worn.
 */
package com.obvinor.mimikkoui

object DrawerTitlesStep : (HomeTutorialViewModel.DrawerGuide) -> Unit {
    /** 抽屉引导第 4 步：头衔入口 */
    override fun invoke(builder: HomeTutorialViewModel.DrawerGuide) {
        builder.step = 4
        builder.viewId = R.id.nav_titles
        builder.text = (
            "阁下获得的头衔都会在头衔成就页面展示\n" +
                "最多可以选择8个头衔佩戴哦~"
        )
    }
}
