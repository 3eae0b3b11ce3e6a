package com.obvinor.mimikkoui

/**
 * Fifth drawer step, pointing at the account entry; keep its order distinct from the neighbouring
 * steps.
 */
object DrawerAccountStep : (HomeTutorialViewModel.DrawerGuideBuilder) -> Unit {
    /** 抽屉引导第 5 步：账号入口 */
    override fun invoke(builder: HomeTutorialViewModel.DrawerGuideBuilder) {
        builder.setOrder(5)
        builder.setTargetId(R.id.nav_account)
        builder.setText(
            "阁下可以在这里绑定或解绑\n" +
                "自己的账号对应的登录方式哟！"
        )
    }
}
