/*
 * Drives a RecyclerView from a paged list, inflating one layout per row and passing row setup,
 * binding and click handling to lambdas. Builder collects those lambdas and a LiveData of
 * PagedList, then builds the adapter and observes the LiveData so each new list is submitted and
 * diffed with the builder's equality lambdas. The adapter tracks holders bound to real items: they
 * are added on bind and dropped on recycle or placeholder bind, so forEachHolder reaches rows that
 * were bound to an item and not yet recycled. Each holder carries a string-keyed map for per-row
 * state.
 */
package com.obvinor.feature.aibo.adapter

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
import java.util.concurrent.CopyOnWriteArrayList
import extensions.multiClicks

class KtxPagedListAdapter<T : Any>(
        @LayoutRes private val layoutId: Int,
        private val mBinder: (KtxPagedListAdapter<T>, PagedListViewHolder, T, Int) -> Unit,
        private val mCreater: ((KtxPagedListAdapter<T>, PagedListViewHolder) -> Unit)? = null,
        private val mIdGetter: ((T) -> Long)? = null,
        private val mClick: ((KtxPagedListAdapter<T>, View, T, Int) -> Unit)? = null,
        private val mLongClick: ((KtxPagedListAdapter<T>, View, T, Int) -> Boolean)? = null,
        private val mDoubleClick: ((KtxPagedListAdapter<T>, View, T, Int) -> Boolean)? = null,
        callback: DiffUtil.ItemCallback<T>
    ) : PagedListAdapter<T, KtxPagedListAdapter.PagedListViewHolder>(callback) {

    /**
     * Iteration in forEachHolder works on a snapshot, so an action that binds or recycles rows can
     * change this list without a ConcurrentModificationException.
     */
    private val holders = CopyOnWriteArrayList<PagedListViewHolder>()

    init {
        // Stable ids are on only when an id getter is given; otherwise getItemId falls back to the
        // position.
        setHasStableIds(mIdGetter != null)
    }

    public override fun getItem(position: Int): T? {
        // Positions outside 0 until itemCount, such as -1 or itemCount itself, yield null like a
        // placeholder.
        return if (position < 0 || position >= itemCount) null else super.getItem(position)
    }

    override fun getItemId(position: Int): Long {
        // An item whose getter returns 42 gets id 42; a placeholder, or any item when no getter
        // exists, at position 5 gets id 5.
        return getItem(position)?.let { mIdGetter?.invoke(it) } ?: position.toLong()
    }

    fun forEachHolder(action: (PagedListViewHolder) -> Unit) {
        if (holders.isNotEmpty()) {
            holders.forEach {
                action(it)
            }
        }
    }

    override fun onViewRecycled(holder: PagedListViewHolder) {
        super.onViewRecycled(holder)
        // A recycled holder no longer shows an item, so it leaves the tracked set.
        holders.remove(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagedListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(layoutId, parent, false)
        return PagedListViewHolder(v).apply {
            // Runs once per new holder, before its first bind, which suits one-time setup such as
            // storing values with put.
            mCreater?.invoke(this@KtxPagedListAdapter, this)
        }
    }

    fun clearHolders() {
        holders.clear()
    }

    override fun onBindViewHolder(holder: PagedListViewHolder, position: Int) {
        // Placeholder positions in a PagedList yield null; binding clears the holder's listeners,
        // stops tracking it and returns early.
        val t = getItem(position) ?: run {
            holders.remove(holder)
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
            return
        }
        // addIfAbsent keeps a holder listed once even when it is rebound to another position.
        holders.addIfAbsent(holder)
        mBinder(this, holder, t, position)

        if (null != mDoubleClick) {
            // With a double-click listener, single and double taps are told apart by the click count
            holder.itemView.multiClicks { view, count ->
                when (count) {
                    1 -> mClick?.invoke(this@KtxPagedListAdapter, view, t, position)
                    2 -> mDoubleClick.invoke(this@KtxPagedListAdapter, view, t, position)
                }
            }
        } else {
            // The listener captures this bind's item and position and is replaced on the next
            // bind.
            mClick?.also {
                holder.itemView.setOnClickListener {
                    mClick.invoke(this@KtxPagedListAdapter, holder.itemView, t, position)
                }
            }
        }

        // The lambda's return value tells Android whether the long press was consumed.
        mLongClick?.also {
            holder.itemView.setOnLongClickListener {
                mLongClick.invoke(this@KtxPagedListAdapter, holder.itemView, t, position)
            }
        }
    }

    class PagedListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Lives as long as the holder, so values persist across rebinds to different items.
         */
        private val values = hashMapOf<String, Any>()

        fun put(key: String, value: Any) {
            values[key] = value
        }

        @Suppress("UNCHECKED_CAST")
        operator fun <T> get(key: String): T? {
            return values[key] as T?
        }
    }

    class Builder<T : Any>(
        private val lifecycleOwner: LifecycleOwner,
        @LayoutRes private val layoutId: Int
    ) {
        /**
         * Reads itemsTheSame and contentsTheSame at each call, so assigning them after build still
         * changes diffing.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = itemsTheSame(oldItem, newItem)
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = contentsTheSame(oldItem, newItem)
        }

        /**
         * Both lateinit fields must be set before build, or it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var data: LiveData<PagedList<T>>
        lateinit var mBinder: (KtxPagedListAdapter<T>, PagedListViewHolder, T, Int) -> Unit
        var creater: ((KtxPagedListAdapter<T>, PagedListViewHolder) -> Unit)? = null
        var idGetter: ((T) -> Long)? = null
        var clickListener: ((KtxPagedListAdapter<T>, View, T, Int) -> Unit)? = null
        var longClickListener: ((KtxPagedListAdapter<T>, View, T, Int) -> Boolean)? = null
        var doubleClickListener: ((KtxPagedListAdapter<T>, View, T, Int) -> Boolean)? = null
        /**
         * With equality as identity, an edited item counts as removed and inserted rather than
         * changed.
         */
        var itemsTheSame: (T, T) -> Boolean = { o, n -> o == n }
        var contentsTheSame: (T, T) -> Boolean = { o, n -> o == n }

        fun build(): KtxPagedListAdapter<T> {
            val adapter = KtxPagedListAdapter(
                layoutId,
                mBinder,
                creater,
                idGetter,
                clickListener,
                longClickListener,
                doubleClickListener,
                diffCallback
            )
            // Each emitted PagedList replaces the shown one via submitList, and observation ends
            // when the lifecycle owner is destroyed.
            data.observe(lifecycleOwner, Observer {
                adapter.submitList(it)
            })
            return adapter
        }
    }

}
