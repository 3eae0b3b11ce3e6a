/*
 * Drives a PagedListAdapter whose row layout, binding, creation hook and click handling come from
 * lambdas, with DiffUtil comparing items through functions set on the Builder. The Builder wraps
 * its two comparison functions in an ItemCallback, builds the adapter and subscribes it to a
 * LiveData<PagedList>, so each new PagedList is handed to submitList for diffing. On bind, null
 * placeholder rows lose their click handlers. Loaded rows get either a touch listener for single
 * and double taps or a throttled click listener, plus an optional long-click listener. setData and
 * setBinder must be called before build.
 */
package com.obvinor.feature.wallpaper.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import extensions.setThrottledClickListener
import extensions.setTouchListener

class KtxPagedListAdapter<T> constructor(
    @LayoutRes private val layoutId: Int,
    private val mBinder: (adapter: KtxPagedListAdapter<T>, holder: PagedListViewHolder, data: T, currentPos: Int) -> Unit,
    private val mCreater: ((adapter: KtxPagedListAdapter<T>, itemView: View) -> Unit)? = null,
    private val mClick: ((adapter: KtxPagedListAdapter<T>, itemView: View, data: T, currentPos: Int) -> Unit)? = null,
    private val mLongClick: ((adapter: KtxPagedListAdapter<T>, itemView: View, data: T, currentPos: Int) -> Boolean)? = null,
    private val mDoubleClick: ((adapter: KtxPagedListAdapter<T>, itemView: View, data: T, currentPos: Int) -> Boolean)? = null,
    callback: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, KtxPagedListAdapter.PagedListViewHolder>(callback) {

    /**
     * Public wrapper around the protected getItem; it returns null for placeholders and, like
     * getItem, reports the accessed position to the PagedList so nearby pages can load.
     */
    fun itemAt(position: Int): T? {
        return super.getItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagedListViewHolder {
        // mCreater receives the adapter and the freshly inflated view once per holder, before the
        // view is wrapped.
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            .apply { mCreater?.invoke(this@KtxPagedListAdapter, this) }
            .let { PagedListViewHolder(it) }
    }

    override fun onBindViewHolder(holder: PagedListViewHolder, position: Int) {
        // Placeholders in a PagedList come back as null; such rows are left unbound and lose the
        // click listeners a recycled holder had.
        if (getItem(position) == null) {
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
        }
        // Every callback below receives the data and position captured at this bind, not values
        // looked up at click time.
        getItem(position)?.let { data ->
            mBinder(this, holder, data, position)
            // A double-click handler takes over touch handling and routes mClick through it.
            // Example: setting only mClick gives the throttled path, while setting mDoubleClick,
            // with or without mClick, gives the touch path.
            if (mDoubleClick != null) {
                // action 1 is a single click, 2 a double click
                holder.itemView.setTouchListener { view, action ->
                    when (action) {
                        1 -> mClick?.invoke(this, view, data, position)
                        2 -> mDoubleClick.invoke(this, view, data, position)
                    }
                }
            } else {
                mClick?.let {
                    // holder.itemView, not the listener's own view argument, is what mClick
                    // receives here; 1000L is the interval handed to the throttling extension.
                    holder.itemView.setThrottledClickListener(1000L) {
                        mClick.invoke(this, holder.itemView, data, position)
                    }
                }
            }

            mLongClick?.let {
                // The Boolean from mLongClick is returned to Android, so true consumes the long
                // press.
                holder.itemView.setOnLongClickListener {
                    mLongClick.invoke(this, holder.itemView, data, position)
                }
            }
        }
    }


    /**
     * Holds only the item view; the binder finds any child views itself.
     */
    class PagedListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class Builder<T>(
        private val lifecycleOwner: LifecycleOwner,
        @LayoutRes private val layoutId: Int
    ) {
        private lateinit var data: LiveData<PagedList<T>>
        private lateinit var mBinder: (adapter: KtxPagedListAdapter<T>, holder: PagedListViewHolder, data: T, currentPos: Int) -> Unit
        private var createCallback: ((adapter: KtxPagedListAdapter<T>, itemView: View) -> Unit)? = null
        private var clickListener: ((adapter: KtxPagedListAdapter<T>, itemView: View, data: T, currentPos: Int) -> Unit)? = null
        private var longClickListener: ((adapter: KtxPagedListAdapter<T>, itemView: View, data: T, currentPos: Int) -> Boolean)? =
            null
        private var doubleClickListener: ((adapter: KtxPagedListAdapter<T>, itemView: View, data: T, currentPos: Int) -> Boolean)? =
            null
        /**
         * Both comparisons default to equals. Example: an item whose field changes is then not the
         * same item, so the diff removes and reinserts it unless setItemsSameFunction compares by
         * a key.
         */
        private var itemsSameFunction: (T, T) -> Boolean = { a, b -> a == b }
        private var contentsSameFunction: (T, T) -> Boolean = { a, b -> a == b }

        fun setCreateCallback(createCallback: (adapter: KtxPagedListAdapter<T>, itemView: View) -> Unit) {
            this.createCallback = createCallback
        }

        fun setDoubleClickListener(doubleClickListener: (adapter: KtxPagedListAdapter<T>, itemView: View, data: T, currentPos: Int) -> Boolean) {
            this.doubleClickListener = doubleClickListener
        }

        fun setLongClickListener(longClickListener: (adapter: KtxPagedListAdapter<T>, itemView: View, data: T, currentPos: Int) -> Boolean) {
            this.longClickListener = longClickListener
        }

        fun setData(data: LiveData<PagedList<T>>) {
            this.data = data
        }

        fun getData(): LiveData<PagedList<T>> {
            return this.data
        }

        fun setBinder(binder: (adapter: KtxPagedListAdapter<T>, holder: PagedListViewHolder, data: T, currentPos: Int) -> Unit) {
            this.mBinder = binder
        }

        fun setClickListener(clickListener: (adapter: KtxPagedListAdapter<T>, itemView: View, data: T, currentPos: Int) -> Unit) {
            this.clickListener = clickListener
        }

        fun setContentsSameFunction(block: (T, T) -> Boolean) {
            contentsSameFunction = block
        }

        fun setItemsSameFunction(block: (T, T) -> Boolean) {
            itemsSameFunction = block
        }

        fun build(): KtxPagedListAdapter<T> {
            return KtxPagedListAdapter(
                layoutId,
                mBinder,
                createCallback,
                clickListener,
                longClickListener,
                doubleClickListener,
                object : DiffUtil.ItemCallback<T>() {
                    // Reads the Builder's property on every call, so a comparison function set
                    // after build still takes effect in later diffs.
                    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                        return itemsSameFunction.invoke(oldItem, newItem)
                    }

                    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                        return contentsSameFunction.invoke(oldItem, newItem)
                    }
                }
            ).apply {
                // Each PagedList emitted while lifecycleOwner is active goes to submitList, which
                // diffs it against the current list using the callback above; getData throws if
                // setData was never called.
                getData().observe(lifecycleOwner, Observer { submitList(it) })
            }
        }
    }
}
