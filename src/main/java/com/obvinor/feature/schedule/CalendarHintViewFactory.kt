/*
 * Supplies a tutorial hint view: when invoked with an inflater and a parent, it delegates to
 * TutorialController.createHintView with start-top gravity and a fixed two-line text.
 */
package com.obvinor.feature.schedule

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.TutorialController

object CalendarHintViewFactory : (LayoutInflater, ViewGroup) -> View {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) = TutorialController.createHintView(
            inflater,
            parent,
            Gravity.START or Gravity.TOP,
            "点击右上角的小日历能够以日历的形式\n" +
                    "查看自己都在哪天设置了任务"
    )
}
