/*
 * Builds a drawer item's label from its DrawerGuide text. The label is aligned END|BOTTOM when
 * bottom is set and END|TOP otherwise.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import tutorial.BackPressGuard

internal class DrawerItemLabelFactory(private val drawerGuide: HomeTutorialViewModel.DrawerGuide) {
    /**
     * text and bottom are read when this is called, so the DrawerGuide must be filled in first.
     */
    fun instance(inflater: LayoutInflater, container: ViewGroup) = BackPressGuard.createLabel(
        inflater,
        container,
        if (drawerGuide.bottom) Gravity.END or Gravity.BOTTOM else Gravity.END or Gravity.TOP,
        drawerGuide.text
    )
}
