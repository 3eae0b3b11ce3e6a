package tutorial

import android.app.Activity
import android.content.Context
import guide.GuideBuilder
import guide.GuideOverlay
import qf.GuideClickEvent

/**
 * One named tutorial ("home", "drawer", ...): whether it still has to be shown, and the guide step
 * of it that is on screen. Completion is kept in the app's preferences once a context is known.
 */
class Tutorial internal constructor(val id: String) {

    private var completed: Boolean? = null
    private var overlay: GuideOverlay? = null
    private var builder: GuideBuilder? = null

    /** The step shown last, -1 before any. */
    var currentStep: Int = -1
        private set

    val isShowing: Boolean get() = overlay != null

    /** True while this tutorial has not been completed yet. */
    fun check(): Boolean {
        val done = completed ?: TutorialManager.prefs()?.getBoolean(id, false) ?: false
        completed = done
        return !done
    }

    fun isThrottled(): Boolean = isShowing

    /** Marks the tutorial done and removes its step from the screen. */
    fun complete() {
        completed = true
        TutorialManager.prefs()?.edit()?.putBoolean(id, true)?.apply()
        dismiss()
    }

    fun finish() = complete()

    fun trigger() = complete()

    fun markShown() = complete()

    /** Makes the tutorial pending again. */
    fun reset() {
        dismiss()
        completed = false
        currentStep = -1
        TutorialManager.prefs()?.edit()?.remove(id)?.apply()
    }

    /** Removes the step on screen, telling its listeners. */
    fun dismiss() {
        val shown = overlay ?: return
        val guide = builder
        overlay = null
        builder = null
        shown.detach()
        TutorialManager.onHidden(this)
        guide?.visibilityListener?.invoke(GuideClickEvent(this, shown.target), shown.target, false)
    }

    /** Back presses close a cancelable step; a step that is not cancelable just keeps them. */
    internal fun onBackPressed() {
        if (builder?.cancelable == true) {
            exit()
        }
    }

    private fun exit() {
        val shown = overlay ?: return
        val guide = builder ?: return
        dismiss()
        guide.exitListeners.forEach { it(GuideClickEvent(this, shown.target)) }
    }

    /**
     * Shows [step] built by [body] over [activity], unless the tutorial is already completed.
     * A step on screen is replaced.
     */
    fun show(activity: Activity, step: Int, body: GuideBuilder.() -> Unit) {
        TutorialManager.attach(activity)
        if (!check()) return
        dismiss()
        val guide = GuideBuilder().apply(body)
        val target = guide.resolveTarget(activity)
        val layer = GuideOverlay(activity, guide, target) { hit -> onTouch(guide, hit) }
        overlay = layer
        builder = guide
        currentStep = step
        layer.attach(activity)
        TutorialManager.onShown(this)
        guide.visibilityListener?.invoke(GuideClickEvent(this, target), target, true)
    }

    private fun onTouch(guide: GuideBuilder, hit: Boolean) {
        val target = overlay?.target
        val event = GuideClickEvent(this, target)
        guide.touchListener?.let {
            it(event, target, hit)
            return
        }
        if (hit) {
            dismiss()
            guide.clickListeners.forEach { it(event) }
            guide.nextListeners.forEach { it() }
        } else if (guide.cancelable) {
            exit()
        }
    }

    companion object {
        internal const val PREFS = "tutorial"

        internal fun prefsOf(context: Context) =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }
}
