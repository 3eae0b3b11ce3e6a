/*
 * Builds the step 1 hint view by delegating to TutorialController.createHintView with start-top
 * gravity, the same gravity the calendar hint uses.
 */
package com.obvinor.feature.schedule

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.TutorialController

object HintViewFactory : (LayoutInflater, ViewGroup) -> View {

    /**
     * The text is one string joined with explicit \n breaks, so its six fragments stay on separate
     * lines.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) = TutorialController.createHintView(
            inflater,
            parent,
            Gravity.START or Gravity.TOP,
            "执勤表是设置兽耳助手日程提醒安排的地方。\n" +
                    "和传统的闹钟不同之处在于\n" +
                    "执勤表不仅可以选择震动提醒、铃声或音乐提醒\n" +
                    "还可以选择兽耳助手的语音进行提醒哟！\n" +
                    "如果选择了使用助手语音提醒\n" +
                    "那么到点了助手会语音提醒阁下该做事啦~"
    )
}
