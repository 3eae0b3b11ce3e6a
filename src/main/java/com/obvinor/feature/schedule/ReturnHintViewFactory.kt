/*
 * Builds the step 5 hint view through TutorialController.createHintView, using end-top gravity
 * where the other hint factories use start-top.
 */
package com.obvinor.feature.schedule

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.TutorialController

object ReturnHintViewFactory : (LayoutInflater, ViewGroup) -> View {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) = TutorialController.createHintView(
            inflater,
            parent,
            Gravity.END or Gravity.TOP,
            "点击返回回到主页面吧！"
    )
}
