package guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * One tip of a guide step: the view it shows and where it sits against the highlighted target.
 * [anchor] picks the side of the target (1 left, 2 top, 3 right, 4 bottom, 5 over it), [fit] the
 * alignment along that side (16 centre, 32 start, 48 end), [offsetX]/[offsetY] move it further.
 */
class GuideComponent {

    var viewFactory: ((LayoutInflater, ViewGroup) -> View)? = null
        @JvmName("assignViewFactory") set

    var mode: Int = ANCHOR_BOTTOM

    var gravity: Int = FIT_CENTER
        @JvmName("assignGravity") set

    var offset: Int = 0
        @JvmName("assignOffset") set

    var offsetY: Int = 0
        @JvmName("assignOffsetY") set

    val anchor: Int get() = mode

    fun layout(factory: (LayoutInflater, ViewGroup) -> View) {
        viewFactory = factory
    }

    fun setViewFactory(factory: (LayoutInflater, ViewGroup) -> View) = layout(factory)

    fun setLabelFactory(factory: (LayoutInflater, ViewGroup) -> View) = layout(factory)

    fun setContentFactory(factory: (LayoutInflater, ViewGroup) -> View) = layout(factory)

    fun content(factory: (LayoutInflater, ViewGroup) -> View) = layout(factory)

    fun alignment(anchor: Int) {
        mode = anchor
    }

    fun setAnchor(anchor: Int) = alignment(anchor)

    fun setDirection(anchor: Int) = alignment(anchor)

    fun setPosition(anchor: Int) = alignment(anchor)

    fun position(anchor: Int) = alignment(anchor)

    fun gravity(fit: Int) {
        gravity = fit
    }

    fun setGravity(fit: Int) = gravity(fit)

    fun setAttachMode(fit: Int) = gravity(fit)

    fun setOffset(value: Int) {
        offset = value
    }

    fun setMargin(value: Int) = setOffset(value)

    fun setOffsetY(value: Int) {
        offsetY = value
    }

    internal fun createView(inflater: LayoutInflater, parent: ViewGroup): View? =
        viewFactory?.invoke(inflater, parent)

    companion object {
        const val ANCHOR_LEFT = 1
        const val ANCHOR_TOP = 2
        const val ANCHOR_RIGHT = 3
        const val ANCHOR_BOTTOM = 4
        const val ANCHOR_OVER = 5
        const val FIT_CENTER = 16
        const val FIT_START = 32
        const val FIT_END = 48
    }
}
