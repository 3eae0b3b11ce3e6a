/*
 * Builds a paged RecyclerView adapter whose layout, binding, item ids and click handling all come
 * from lambdas. The Builder collects those lambdas and a LiveData of PagedList; build creates the
 * adapter and observes the LiveData under the lifecycle owner, so every emitted list goes to
 * submitList. Each holder is inflated once and handed to the creator lambda, then bound per
 * position with listeners rebuilt for the current item. Holders that bound a real item are tracked
 * until recycled so forEachHolder can reach them, and each holder carries a string-keyed value map
 * for view data.
 */
package com.obvinor.feature.aid.adapter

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
import com.obvinor.feature.aid.util.setMultiClickListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * PagedListAdapter built from lambdas.
 *
 * @param layoutId id for inflating layout.
 * @param mBinder lambda for binding data to the holder.
 * @param mCreater lambda for set views and listeners.
 * @param mIdGetter lambda for getting item ids. Determines if hasStableIds should be set to true.
 * @param mClick lambda for single click event.
 * @param mLongClick lambda for long click event.
 * @param mDoubleClick lambda for double click event.
 */
class KtxPagedListAdapter<T: Any> internal constructor(@LayoutRes private val layoutId: Int,
                                                       private val mBinder: (adapter: KtxPagedListAdapter<T>, holder: PagedListViewHolder, item: T, pos: Int) -> Unit,
                                                       private val mCreater: ((adapter: KtxPagedListAdapter<T>, holder: PagedListViewHolder) -> Unit)? = null,
                                                       private val mIdGetter: ((item: T) -> Long)? = null,
                                                       private val mClick: ((adapter: KtxPagedListAdapter<T>, v: View, item: T, pos: Int) -> Unit)? = null,
                                                       private val mLongClick: ((adapter: KtxPagedListAdapter<T>, v: View, item: T, pos: Int) -> Boolean)? = null,
                                                       private val mDoubleClick: ((adapter: KtxPagedListAdapter<T>, v: View, item: T, pos: Int) -> Boolean)? = null,
                                                       diffCallback: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, KtxPagedListAdapter.PagedListViewHolder>(diffCallback) {

    /**
     * A copy-on-write list, so an iteration works on a snapshot and does not fail when binding or
     * recycling changes the list meanwhile.
     */
    private val holders = CopyOnWriteArrayList<KtxPagedListAdapter.PagedListViewHolder>()

    init {
        // RecyclerView only accepts a stable-ids change before an observer is registered, so it is
        // set here, once, from whether an id lambda exists.
        setHasStableIds(mIdGetter != null)
    }

    override fun getItem(position: Int): T? {
        // Out-of-range positions give null instead of reaching super; with 5 items, getItem(5) and
        // getItem(-1) both return null, the same as a not-yet-loaded placeholder.
        return if (position < 0 || itemCount <= position) null else super.getItem(position)
    }

    override fun getItemId(position: Int): Long {
        // Falls back to the position when the item is null or there is no id lambda, e.g. a
        // placeholder at position 3 gets id 3.
        return getItem(position)?.let { mIdGetter?.invoke(it) } ?: position.toLong()
    }

    /**
     * Holders added or removed by action during the loop are not seen, because the iterator reads
     * the snapshot taken when it was created.
     */
    fun forEachHolder(action: (holder: PagedListViewHolder) -> Unit) {
        if (holders.isNotEmpty()) {
            val i = holders.iterator()
            while (i.hasNext()) {
                action(i.next())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagedListViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; the creator runs
        // once per holder, so putValue suits one-time view lookups.
        return PagedListViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)).also {
            mCreater?.invoke(this, it)
        }
    }

    /**
     * Listeners are set on every bind and capture this item and position, so a recycled holder
     * always reports its current item; a null placeholder item skips binding and only clears the
     * listeners from its previous bind.
     */
    override fun onBindViewHolder(holder: PagedListViewHolder, position: Int) {
        if (getItem(position) == null) {
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
        }
        getItem(position)?.let { item ->
            holders.addIfAbsent(holder)
            // Only holders bound to a non-null item are tracked, so a placeholder holder is never
            // visited by forEachHolder.
            mBinder(this, holder, item, position)
            // When a double-click lambda exists it also carries single clicks to mClick; only
            // without it is a plain click listener set.
            mDoubleClick?.let { l ->
                holder.itemView.setMultiClickListener { v, which ->
                    // which: 1 for a single click, 2 for a double click
                    when (which) {
                        1 -> mClick?.invoke(this, v, item, position)
                        2 -> l(this, v, item, position)
                    }
                }
            } ?: mClick?.let { l ->
                holder.itemView.setOnClickListener { l(this, holder.itemView, item, position) }
            }
            // The lambda's return value reports whether the long click was consumed.
            mLongClick?.let { l ->
                holder.itemView.setOnLongClickListener { l(this, holder.itemView, item, position) }
            }
        }
    }

    override fun onViewRecycled(holder: PagedListViewHolder) {
        super.onViewRecycled(holder)
        // Removal is a no-op for a holder that was never added, such as one only bound as a
        // placeholder.
        holders.remove(holder)
    }

    class PagedListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Lives as long as the holder, so values survive rebinding to other items.
         */
        private val values = hashMapOf<String, Any>()

        fun putValue(key: String, value: Any) {
            values[key] = value
        }

        /**
         * The cast to an erased T is unchecked, so a wrong type is not caught here; only a missing
         * key gives null, and a mismatch fails where the caller uses the value.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> getValue(key: String): T? = values[key] as? T
    }

    class Builder<T: Any> internal constructor(private val lifecycleOwner: LifecycleOwner, @LayoutRes private val layoutId: Int) {

        /**
         * Both lateinit properties must be set before build, or it throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var data: LiveData<PagedList<T>>
        internal lateinit var mBinder: (KtxPagedListAdapter<T>, PagedListViewHolder, T, Int) -> Unit
        internal var creator: ((KtxPagedListAdapter<T>, PagedListViewHolder) -> Unit)? = null
        internal var idGetter: ((item: T) -> Long)? = null

        internal var clickListener: ((KtxPagedListAdapter<T>, v: View, item: T, pos: Int) -> Unit)? = null
        internal var longClickListener: ((KtxPagedListAdapter<T>, v: View, item: T, pos: Int) -> Boolean)? = null
        internal var doubleClickListener: ((KtxPagedListAdapter<T>, v: View, item: T, pos: Int) -> Boolean)? = null

        /**
         * Both checks default to equals; with a data class, an edited item then counts as a
         * different item, so the diff removes and inserts it instead of updating it.
         */
        internal var itemsSameCheck: (old: T, new: T) -> Boolean = { old, new ->
            old == new
        }
        internal var contentsSameCheck: (old: T, new: T) -> Boolean = { old, new ->
            old == new
        }

        /**
         * The callback reads the check properties on every call, so reassigning them after build
         * still affects later diffs.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<T>() {

            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                return itemsSameCheck(oldItem, newItem)
            }

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                return contentsSameCheck(oldItem, newItem)
            }
        }

        internal fun build(): KtxPagedListAdapter<T> {
            // The observer stays active only while the owner is at least started and is removed
            // when it is destroyed.
            return KtxPagedListAdapter<T>(layoutId, mBinder, creator, idGetter, clickListener, longClickListener, doubleClickListener, diffCallback).also { adapter ->
                data.observe(lifecycleOwner, Observer { adapter.submitList(it) })
            }
        }
    }
}
