package com.obvinor.mimikkoui

/**
 * Third drawer step; the order value places this highlight between the other drawer steps, so it
 * must stay unique among them.
 */
object DrawerVipStep : (HomeTutorialViewModel.DrawerGuideBuilder) -> Unit {
    /** 抽屉引导第 3 步：会员入口 */
    override fun invoke(builder: HomeTutorialViewModel.DrawerGuideBuilder) {
        builder.setOrder(3)
        builder.setTargetId(R.id.nav_vip)
        builder.setText(
            "阁下可以在会员页面看到自己的会员状态和权益\n" +
                "开通了会员后每天都可以到这里抽奖哟~"
        )
    }
}
