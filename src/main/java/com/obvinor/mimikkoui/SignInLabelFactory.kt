/*
 * Creates the END|TOP label that invites the user to daily sign-in, suiting SignInGuideComponent's
 * right anchor.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import tutorial.BackPressGuard

internal object SignInLabelFactory {
    fun instance(inflater: LayoutInflater, container: ViewGroup) = BackPressGuard.createLabel(
        inflater,
        container,
        Gravity.END or Gravity.TOP,
        "点击进入每日签到吧！"
    )
}
