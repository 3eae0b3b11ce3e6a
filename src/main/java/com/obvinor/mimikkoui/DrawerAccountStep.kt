/*
 * Sets drawer guide step 5 to the account item view, with a two-line hint about binding or
 * unbinding login methods.
 */
package com.obvinor.mimikkoui

object DrawerAccountStep : (HomeTutorialViewModel.DrawerGuide) -> Unit {
    /** 抽屉引导第 5 步：账号入口 */
    override fun invoke(builder: HomeTutorialViewModel.DrawerGuide) {
        builder.step = 5
        builder.viewId = R.id.nav_account
        builder.text = (
            "阁下可以在这里绑定或解绑\n" +
                "自己的账号对应的登录方式哟！"
        )
    }
}
