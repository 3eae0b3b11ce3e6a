/*
 * Registers a five-step guide for the "schedule" tutorial, building each step in onCreateGuide
 * under a step number. Clicking step n calls showGuide for step n+1, so showing step 1 runs the
 * whole sequence. Steps 1 to 3 target the schedule anchor, while steps 4 and 5 target the action
 * bar at its end and start. The last step completes the tutorial and asks the host to go back.
 */
package com.obvinor.feature.schedule

import android.app.Application
import android.view.Gravity
import com.obvinor.lib.tutorial.core.TutorialViewModel
import guide.GuideComponent
import tutorial.TutorialController

class ScheduleTutorialViewModel(application: Application) : TutorialViewModel<ScheduleTutorialViewModel.Callback>(application) {

    init {

        onCreateGuide("schedule", 1) {
            addComponent {
                layout(HintViewFactory)
                setDirection(GuideComponent.ANCHOR_TOP)
                alignment(32)
                // Offsets the hint by the negative of the common padding, in pixels.
                setOffset(-getResources().getDimensionPixelOffset(R.dimen.megami_common_padding))
            }

            targetId(R.id.schedule_anchor)
            padding(0)

            onClick {
                showGuide("schedule", 2)
            }
        }

        onCreateGuide("schedule", 2) {
            addComponent(DeleteStepConfigurator::configureComponent)
            targetId(R.id.schedule_anchor)
            padding(0)

            onClick {
                showGuide("schedule", 3)
            }
        }

        onCreateGuide("schedule", 3) {
            addComponent(SetStepConfigurator::configureComponent)
            targetId(R.id.schedule_anchor)
            padding(0)

            onClick {
                showGuide("schedule", 4)
            }
        }

        onCreateGuide("schedule", 4) {
            addComponent(CalendarStepConfigurator::configureComponent)
            targetId(R.id.schedule_action_bar)
            gravity(Gravity.END)
            shape(1)
            padding(0)

            onClick {
                showGuide("schedule", 5)
            }
        }

        onCreateGuide("schedule", 5) {
            addComponent(ReturnStepConfigurator::configureComponent)
            targetId(R.id.schedule_action_bar)
            gravity(Gravity.START)
            shape(1)

            padding(0)
            cancelable(false)
            // Because cancelable(false) is set, the target click is the way out shown here. An
            // intercepted click dismisses the guide, marks the tutorial complete, and then calls
            // back through the host, which may be null.
            onTargetClick { guide, view, intercepted ->
                if (intercepted) {
                    guide.dismiss()

                    TutorialController.of("schedule").complete()
                    getHost()?.onBackPressed()
                }
            }
        }
    }

    interface Callback : TutorialViewModel.Host {

        fun onBackPressed()
    }
}
