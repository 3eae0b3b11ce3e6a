/*
 * Adapts a LiveData of paged lists to a RecyclerView, using caller-supplied lambdas for inflation,
 * binding, ids, diffing and clicks; the nested Builder collects these and hands them to the
 * constructor. Observation of the LiveData starts when the adapter is attached to a RecyclerView,
 * with each emitted PagedList going to submitList, and stops on detach. Each bind of a loaded item
 * records its holder in a shared list that forEachHolder walks, and recycling or detach remove
 * holders from it. Stable ids are turned on only when an id getter is given.
 */
package com.obvinor.lib.megami.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.util.concurrent.CopyOnWriteArrayList
import ext.setOnMultiClickListener

/**
 * Binder, creator and listener lambdas take the adapter as receiver, so they can call getItem,
 * forEachHolder or notify methods directly.
 */
class KtxPagedListAdapter<T : Any, V : ViewBinding>(
    private val lifecycleOwner: LifecycleOwner,
    private val data: LiveData<PagedList<T>>,
    private val layoutProvider: (LayoutInflater, ViewGroup) -> V,
    private val mBinder: KtxPagedListAdapter<T, V>.(KtxPagedListAdapter.PagedListViewHolder<V>, T, Int) -> Unit,
    private val mCreater: (KtxPagedListAdapter<T, V>.(KtxPagedListAdapter.PagedListViewHolder<V>) -> Unit)? = null,
    private val mIdGetter: ((T) -> Long)? = null,
    private val mClick: (KtxPagedListAdapter<T, V>.(View, T, Int) -> Unit)? = null,
    private val mLongClick: (KtxPagedListAdapter<T, V>.(View, T, Int) -> Boolean)? = null,
    private val mDoubleClick: (KtxPagedListAdapter<T, V>.(View, T, Int) -> Boolean)? = null,
    diffCallback: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, KtxPagedListAdapter.PagedListViewHolder<V>>(diffCallback) {
    /**
     * Copy-on-write, so forEachHolder iterates a snapshot even if its block triggers binds or
     * recycles that change the list.
     */
    private val boundHolders = CopyOnWriteArrayList<PagedListViewHolder<V>>()

    init {
        // Done in init because RecyclerView refuses to change stable ids once the adapter has
        // registered observers.
        setHasStableIds(mIdGetter != null)
    }

    @Deprecated("not use any more")
    fun deprecatedNoOp() {
    }

    class Builder<T : Any, V : ViewBinding>(private val lifecycleOwner: LifecycleOwner) {
        private lateinit var mLayoutProvider: (LayoutInflater, ViewGroup) -> V
        lateinit var data: LiveData<PagedList<T>>
        private lateinit var mBinder: KtxPagedListAdapter<T, V>.(PagedListViewHolder<V>, T, Int) -> Unit
        private var creator: (KtxPagedListAdapter<T, V>.(PagedListViewHolder<V>) -> Unit)? = null
        private var idGetter: ((T) -> Long)? = null
        private var clickListener: (KtxPagedListAdapter<T, V>.(View, T, Int) -> Unit)? = null
        private var longClickListener: (KtxPagedListAdapter<T, V>.(View, T, Int) -> Boolean)? = null
        private var doubleClickListener: (KtxPagedListAdapter<T, V>.(View, T, Int) -> Boolean)? = null
        /**
         * Both default to equals, so an item whose content changes counts as a different item and
         * is removed and inserted rather than updated, unless setItemsTheSame supplies a narrower
         * identity check.
         */
        private var itemsTheSame: ((T, T) -> Boolean) = { oldItem, newItem -> oldItem == newItem }
        private var contentsTheSame: ((T, T) -> Boolean) = { oldItem, newItem -> oldItem == newItem }
        /**
         * Reads the builder's current lambdas on every call, so setters called after build still
         * change diffing for adapters already built.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                return itemsTheSame(oldItem, newItem)
            }

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                return contentsTheSame(oldItem, newItem)
            }
        }

        fun setLayoutProvider(block: (LayoutInflater, ViewGroup) -> V) {
            this.mLayoutProvider = block
        }

        fun setIdGetter(block: (T) -> Long) {
            this.idGetter = block
        }

        fun setCreator(block: KtxPagedListAdapter<T, V>.(PagedListViewHolder<V>) -> Unit) {
            creator = block
        }

        fun setItemsTheSame(block: (T, T) -> Boolean) {
            itemsTheSame = block
        }

        fun setBinder(block: KtxPagedListAdapter<T, V>.(PagedListViewHolder<V>, T, Int) -> Unit) {
            mBinder = block
        }

        fun setContentsTheSame(block: (T, T) -> Boolean) {
            this.contentsTheSame = block
        }

        fun setClickListener(block: KtxPagedListAdapter<T, V>.(View, T, Int) -> Unit) {
            this.clickListener = block
        }

        fun setDoubleClickListener(block: KtxPagedListAdapter<T, V>.(View, T, Int) -> Boolean) {
            this.doubleClickListener = block
        }

        fun setLongClickListener(block: KtxPagedListAdapter<T, V>.(View, T, Int) -> Boolean) {
            this.longClickListener = block
        }

        /**
         * data, setLayoutProvider and setBinder must be set first; reading an unset lateinit
         * throws UninitializedPropertyAccessException.
         */
        fun build(): KtxPagedListAdapter<T, V> {
            return KtxPagedListAdapter(
                lifecycleOwner = lifecycleOwner,
                data = data,
                layoutProvider = mLayoutProvider,
                mBinder = mBinder,
                mCreater = creator,
                mIdGetter = idGetter,
                mClick = clickListener,
                mLongClick = longClickListener,
                mDoubleClick = doubleClickListener,
                diffCallback = diffCallback
            )
        }
    }

    override fun getItem(position: Int): T? {
        // Returns null for out-of-range positions instead of delegating; for example, position 5
        // with itemCount 5 gives null.
        return if (position in 0 until itemCount) {
            super.getItem(position)
        } else {
            null
        }
    }

    override fun getItemId(position: Int): Long {
        // Falls back to the position when there is no id getter, the slot is an unloaded
        // placeholder, or the position is out of range; for example, a null item at position 7
        // gets id 7.
        return getItem(position)?.let { mIdGetter?.invoke(it) } ?: position.toLong()
    }

    fun forEachHolder(block: (PagedListViewHolder<V>) -> Unit) {
        if (!boundHolders.isEmpty()) {
            boundHolders.forEach {
                block(it)
            }
        }
    }

    override fun onBindViewHolder(holder: PagedListViewHolder<V>, position: Int) {
        // Placeholders with no loaded item are skipped, so the holder keeps whatever it showed
        // last and is not tracked; only its click listeners are cleared.
        val data = getItem(position) ?: run {
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
            return
        }
        // addIfAbsent keeps a single entry per holder even when it is rebound to another position.
        boundHolders.addIfAbsent(holder)
        mBinder(holder, data, position)
        // Only one click path is installed: with a double-click handler, single clicks go through
        // the multi-click listener; otherwise a plain click listener is used.
        val doubleClickListener = mDoubleClick
        if (doubleClickListener != null) {
            val adapter = this@KtxPagedListAdapter
            holder.itemView.setOnMultiClickListener { view, type ->
                // 1: single click, 2: double click
                when (type) {
                    1 -> mClick?.invoke(adapter, view, data, position)
                    2 -> doubleClickListener(adapter, view, data, position)
                }
            }
        } else {
            val clickListener = mClick
            if (clickListener != null) {
                // The listener captures data and position from this bind, so clicks report them
                // until the holder is bound again.
                holder.itemView.setOnClickListener { clickListener(holder.itemView, data, position) }
            }
        }
        val longClickListener = mLongClick
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener { longClickListener(holder.itemView, data, position) }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val adapter = this@KtxPagedListAdapter
        // Each emitted PagedList is diffed by submitList against the current one; LiveData
        // delivers only while the owner is at least started.
        data.observe(lifecycleOwner) {
            adapter.submitList(it)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Removes every observer this owner has on data, not only the one added on attach.
        data.removeObservers(lifecycleOwner)
        boundHolders.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagedListViewHolder<V> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = layoutProvider(inflater, parent)
        // The creator runs once per holder, before any bind, which suits one-time setup such as
        // child-view listeners or tags.
        return PagedListViewHolder(binding).apply {
            mCreater?.invoke(this@KtxPagedListAdapter, this)
        }
    }

    override fun onViewRecycled(holder: PagedListViewHolder<V>) {
        super.onViewRecycled(holder)
        // A recycled holder no longer shows an item, so forEachHolder must not reach it.
        boundHolders.remove(holder)
    }

    class PagedListViewHolder<V : ViewBinding>(val binding: V) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Per-holder key-value store separate from View tags; getTag's cast is unchecked, so its
         * type argument must match what setTag stored, or a ClassCastException appears where the
         * value is used.
         */
        private val tags = HashMap<String, Any>()

        @Suppress("UNCHECKED_CAST")
        fun <T> getTag(key: String): T? {
            return tags[key] as T?
        }

        fun setTag(key: String, value: Any) {
            tags[key] = value
        }
    }
}
