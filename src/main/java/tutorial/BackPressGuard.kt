package tutorial

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * The screens' entry to the tutorials: looks them up by name, keeps back presses from the screen
 * while a guide step is showing, and builds the tip bubbles the steps show.
 */
object BackPressGuard {

    val throttleState: ThrottleState get() = ThrottleState

    val state: ThrottleState get() = ThrottleState

    fun of(id: String): Tutorial = TutorialManager.getGuide(id)

    fun forPage(id: String): Tutorial = of(id)

    fun forKey(id: String): Tutorial = of(id)

    fun face(id: String): Tutorial = of(id)

    fun throttle(id: String): Tutorial = of(id)

    fun getTutorial(id: String): Tutorial = of(id)

    /** True when a guide step took the back press. */
    fun consumeBackPress(): Boolean = TutorialManager.consumeBackPress()

    fun handleBackPress(): Boolean = consumeBackPress()

    fun handleBackPressed(): Boolean = consumeBackPress()

    fun getThrottleState(): Boolean = consumeBackPress()

    fun createTipView(inflater: LayoutInflater, parent: ViewGroup, gravity: Int, text: CharSequence): View =
        ThrottleState.createTipView(inflater, parent, gravity, text)

    fun createTip(inflater: LayoutInflater, parent: ViewGroup, gravity: Int, text: CharSequence): View =
        createTipView(inflater, parent, gravity, text)

    fun createLabel(inflater: LayoutInflater, parent: ViewGroup, gravity: Int, text: CharSequence): View =
        createTipView(inflater, parent, gravity, text)

    fun create(inflater: LayoutInflater, parent: ViewGroup, gravity: Int, text: CharSequence): View =
        createTipView(inflater, parent, gravity, text)

    object ThrottleState {

        fun item(id: String): Tutorial = TutorialManager.getGuide(id)

        fun find(id: String): Tutorial = item(id)

        /** True while a guide step is on screen. */
        fun isThrottled(): Boolean = TutorialManager.showing != null

        fun shouldBlockBack(): Boolean = TutorialManager.consumeBackPress()

        /** Removes any step on screen. */
        fun reset() {
            TutorialManager.showing?.dismiss()
        }

        /** A bubble with [text], its square corner at [gravity] pointing to the target. */
        fun createTipView(inflater: LayoutInflater, parent: ViewGroup, gravity: Int, text: CharSequence): View {
            val metrics = parent.resources.displayMetrics
            val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, metrics) }
            val r = dp(12f)
            val top = gravity and android.view.Gravity.VERTICAL_GRAVITY_MASK == android.view.Gravity.TOP
            val start = android.view.Gravity.getAbsoluteGravity(gravity, parent.layoutDirection) and
                android.view.Gravity.HORIZONTAL_GRAVITY_MASK == android.view.Gravity.LEFT
            val radii = FloatArray(8) { r }
            val corner = if (top) (if (start) 0 else 2) else (if (start) 6 else 4)
            radii[corner] = 0f
            radii[corner + 1] = 0f
            return TextView(inflater.context).apply {
                this.text = text
                this.gravity = gravity
                setTextColor(Color.rgb(0x33, 0x33, 0x33))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                val pad = dp(12f).toInt()
                setPadding(pad, pad, pad, pad)
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadii = radii
                }
            }
        }

        fun createHintView(inflater: LayoutInflater, parent: ViewGroup, gravity: Int, text: CharSequence): View =
            createTipView(inflater, parent, gravity, text)
    }
}
