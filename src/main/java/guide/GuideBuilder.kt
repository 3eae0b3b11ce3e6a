package guide

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import qf.GuideClickEvent

/**
 * Describes one guide step: the target to highlight, how the highlight looks, its tips
 * ([GuideComponent]) and what happens on a touch. [tutorial.Tutorial.show] turns it into a
 * [GuideOverlay].
 */
class GuideBuilder {

    @IdRes
    var targetId: Int = View.NO_ID
        @JvmName("assignTargetId") set

    var targetView: View? = null
        @JvmName("assignTargetView") set

    var cancelable: Boolean = true
        @JvmName("assignCancelable") set

    /** Highlight shape: 0 rounded rectangle, 1 circle. */
    var style: Int = 0
        @JvmName("assignStyle") set

    var priority: Int = 0
        @JvmName("assignPriority") set

    var enterDirection: Int = 0

    var padding: Int = 0
        @JvmName("assignPadding") set

    var radius: Int = 0

    var startDelay: Long = 0
        @JvmName("assignStartDelay") set

    internal val components = mutableListOf<GuideComponent>()
    internal val clickListeners = mutableListOf<(GuideClickEvent) -> Unit>()
    internal val exitListeners = mutableListOf<(GuideClickEvent) -> Unit>()
    internal val nextListeners = mutableListOf<() -> Unit>()
    internal var touchListener: ((GuideClickEvent, View?, Boolean) -> Unit)? = null
    internal var visibilityListener: ((GuideClickEvent, View?, Boolean) -> Unit)? = null

    fun addComponent(block: GuideComponent.() -> Unit) {
        components.add(GuideComponent().apply(block))
    }

    fun targetId(@IdRes id: Int) {
        targetId = id
    }

    fun setTargetId(@IdRes id: Int) = targetId(id)

    fun targetView(view: View?) {
        targetView = view
    }

    fun setTargetView(view: View?) = targetView(view)

    fun setTarget(view: View?) = targetView(view)

    fun cancelable(value: Boolean) {
        cancelable = value
    }

    fun setCancelable(value: Boolean) = cancelable(value)

    fun shape(value: Int) {
        style = value
    }

    fun setShape(value: Int) = shape(value)

    fun setStyle(value: Int) = shape(value)

    fun padding(value: Int) {
        padding = value
    }

    fun setPadding(value: Int) = padding(value)

    fun radius(value: Int) {
        radius = value
    }

    fun gravity(value: Int) {
        enterDirection = value
    }

    fun setGravity(value: Int) = gravity(value)

    fun setPriority(value: Int) {
        priority = value
    }

    fun setStartDelay(value: Long) {
        startDelay = value
    }

    /** Runs when the highlighted target is touched. */
    fun onClick(listener: (GuideClickEvent) -> Unit) {
        clickListeners.add(listener)
    }

    /** Runs when the step leaves the screen without its target being touched. */
    fun listen(onExit: (GuideClickEvent) -> Unit) {
        exitListeners.add(onExit)
    }

    fun onDismiss(block: () -> Unit) = listen { block() }

    /** Runs after the target was touched and the step removed. */
    fun onNext(block: () -> Unit) {
        nextListeners.add(block)
    }

    /**
     * Takes over every touch on the step: the listener gets whether the target was hit and
     * decides itself whether the step goes away.
     */
    fun onTargetClick(listener: (GuideClickEvent, View?, Boolean) -> Unit) {
        touchListener = listener
    }

    fun setOnDismissListener(listener: (GuideClickEvent, View?, Boolean) -> Unit) = onTargetClick(listener)

    /** Told with true when the step is shown and with false when it is removed. */
    fun visibilityListener(listener: (GuideClickEvent, View?, Boolean) -> Unit) {
        visibilityListener = listener
    }

    internal fun resolveTarget(activity: Activity): View? =
        targetView ?: if (targetId != View.NO_ID) activity.findViewById(targetId) else null
}
