/*
 * Creates the END|TOP label that tells the user that tapping the avatar lets them change it.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import tutorial.BackPressGuard

internal object DrawerAvatarLabelFactory {
    fun instance(inflater: LayoutInflater, container: ViewGroup) = BackPressGuard.createLabel(
        inflater,
        container,
        Gravity.END or Gravity.TOP,
        "点击头像图标可以对头像进行更改哦~"
    )
}
