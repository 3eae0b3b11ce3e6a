package views

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [emptyView] into the list's parent right after the list, in the same place and size, so
 * one of the two can be shown at a time. Does nothing while the list has no parent or already
 * holds the view.
 */
fun RecyclerView.addEmptyView(emptyView: View) {
    val parent = parent as? ViewGroup ?: return
    if (emptyView.parent === parent) return
    (emptyView.parent as? ViewGroup)?.removeView(emptyView)
    parent.addView(emptyView, parent.indexOfChild(this) + 1, ViewGroup.LayoutParams(layoutParams))
}
