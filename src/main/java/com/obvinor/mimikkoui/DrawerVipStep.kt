/*
 * Sets drawer guide step 3 to the VIP item view, with a two-line text about membership status and
 * daily draws.
 */
package com.obvinor.mimikkoui

object DrawerVipStep : (HomeTutorialViewModel.DrawerGuide) -> Unit {
    /** 抽屉引导第 3 步：会员入口 */
    override fun invoke(builder: HomeTutorialViewModel.DrawerGuide) {
        builder.step = 3
        builder.viewId = R.id.nav_vip
        builder.text = (
            "阁下可以在会员页面看到自己的会员状态和权益\n" +
                "开通了会员后每天都可以到这里抽奖哟~"
        )
    }
}
