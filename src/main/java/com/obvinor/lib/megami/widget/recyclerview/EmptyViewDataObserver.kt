/*
 * Shows an inflated empty layout in place of a RecyclerView while the adapter reports zero items,
 * and shows the list again otherwise. Construction hands the empty view to addEmptyView right away
 * if the list is attached to a window; if not, it defers that to the first attach through
 * AttachStateListener. The change, range-change, insert and remove callbacks each rerun
 * updateEmptyState, which toggles the visibility of both views.
 */
package com.obvinor.lib.megami.widget.recyclerview

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import views.addEmptyView

class EmptyViewDataObserver(
        private val recyclerView: RecyclerView,
        @LayoutRes layoutId: Int,
        private val loadAction: (View) -> Unit
) : RecyclerView.AdapterDataObserver() {

    /**
     * Inflated with a null root, so the layout's root layout params are not applied here.
     */
    private val emptyView: View =
            LayoutInflater.from(recyclerView.context).inflate(layoutId, null)

    init {
        when {
            recyclerView.isAttachedToWindow -> recyclerView.addEmptyView(emptyView)
            // Compat form of the same attach check; either true branch hands the empty view over
            // immediately.
            ViewCompat.isAttachedToWindow(recyclerView) -> recyclerView.addEmptyView(
                    emptyView
            )
            else -> recyclerView.addOnAttachStateChangeListener(
                    AttachStateListener(
                            recyclerView,
                            this,
                            emptyView
                    )
            )
        }
    }

    fun updateEmptyState() {
        // Logs the current child count under the class tag on each update.
        Log.d("EmptyViewDataObserver", recyclerView.childCount.toString())
        // Only an attached adapter without items counts as empty
        if (recyclerView.adapter?.itemCount == 0) {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            // Runs on each non-empty update, including when no adapter is set, because a null
            // itemCount is not equal to 0.
            loadAction.invoke(emptyView)
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    override fun onChanged() {
        super.onChanged()
        updateEmptyState()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
        updateEmptyState()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        updateEmptyState()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        updateEmptyState()
    }

    internal class AttachStateListener(
            private val target: View, private val observer: EmptyViewDataObserver, private val emptyView: View
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // Unregisters first so a later re-attach does not add the empty view a second time.
            target.removeOnAttachStateChangeListener(this)
            observer.recyclerView.addEmptyView(emptyView)
        }

        /**
         * Detach is ignored; the listener stays registered until the first attach.
         */
        override fun onViewDetachedFromWindow(v: View) {
        }
    }


}
