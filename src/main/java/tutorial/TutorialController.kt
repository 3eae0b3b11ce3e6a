package tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** The schedule tutorial's entry to the tutorial library: its steps' state and hint labels. */
object TutorialController {

    fun of(id: String): Tutorial = BackPressGuard.of(id)

    fun createHintView(inflater: LayoutInflater, parent: ViewGroup, gravity: Int, text: CharSequence): View =
        BackPressGuard.ThrottleState.createHintView(inflater, parent, gravity, text)
}
