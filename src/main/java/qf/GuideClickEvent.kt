package qf

import android.view.View
import tutorial.Tutorial

/**
 * Handed to a guide step's listeners: the tutorial that shows the step and the highlighted view.
 */
class GuideClickEvent(val tutorial: Tutorial, val target: View?) {

    /** Removes the step from the screen; the tutorial itself stays open. */
    fun dismiss() {
        tutorial.dismiss()
    }
}
