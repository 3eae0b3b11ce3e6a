package skin

import android.util.AttributeSet
import android.view.View

/**
 * Decides which resource ids the skin re-reads: 0 and the platform's own ids (package 0x01) are
 * never skinned and come back as 0, every other id comes back unchanged.
 */
object ResourceResolver {

    private const val PACKAGE_MASK = 0xFF000000.toInt()
    private const val SYSTEM_PACKAGE = 0x01000000

    @JvmStatic
    fun resolve(resId: Int): Int =
        if (resId == 0 || resId and PACKAGE_MASK == SYSTEM_PACKAGE) 0 else resId
}

/**
 * The resource ids the view's [attrs] (or its style) give for [ids], in that order, 0 where unset.
 * [ids] must be in ascending order, as obtainStyledAttributes needs.
 */
fun View.readResourceIds(attrs: AttributeSet?, ids: IntArray, defStyleAttr: Int): IntArray {
    val a = context.obtainStyledAttributes(attrs, ids, defStyleAttr, 0)
    try {
        return IntArray(ids.size) { a.getResourceId(it, 0) }
    } finally {
        a.recycle()
    }
}
