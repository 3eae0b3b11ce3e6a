/*
 * Feeds a RecyclerView from a LiveData list, inflating one layout per row and passing binding,
 * clicks and long clicks to lambdas supplied by the caller. The adapter keeps its own copy of the
 * list in items. The LiveData observer replaces that copy and triggers a full refresh, and view
 * holders read from it by adapter position. Builder collects the data and lambdas before
 * construction.
 */
package com.obvinor.mimikkoui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

class ItemAdapter<T>(
    lifecycleOwner: LifecycleOwner,
    data: LiveData<List<T>>,
    @LayoutRes private val mViewId: Int,
    private var mCreate: ((View) -> Unit)? = null,
    private val mBinder: (ItemAdapter<T>, View, T, Int) -> Unit,
    private val mClick: ((ItemAdapter<T>, View, T, Int) -> Unit)? = null,
    private val mLongClick: ((ItemAdapter<T>, View, T, Int) -> Boolean)? = null,
    private val mIdGetter: ((T) -> Long)? = null
) : RecyclerView.Adapter<ItemAdapter<T>.ItemViewHolder>() {
    /**
     * Holds the latest list. All position lookups index into it, and it changes only in the
     * observer, which notifies right after.
     */
    private val items = ArrayList<T>()

    init {
        // Copies any value already present, so the item count is right before the observer first
        // fires.
        data.value?.let {
            items.addAll(it)
        }
        // Stable ids are turned on only when an id getter exists. This is done here, before
        // RecyclerView registers as an observer of the adapter.
        mIdGetter?.let { setHasStableIds(true) }
        // Each emission replaces the whole list, and a null value leaves it empty. Updates follow
        // the owner's lifecycle.
        data.observe(lifecycleOwner, Observer {
            items.clear()
            if (it != null) items.addAll(it)
            notifyDataSetChanged()
        })
    }

    override fun getItemCount(): Int = items.size

    /**
     * Without an id getter, the position itself is the id: for example, position 3 gives id 3.
     */
    override fun getItemId(position: Int): Long = mIdGetter?.let { it(items[position]) } ?: position.toLong()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(mViewId, parent, false)
        // Runs once per inflated view, before any binding.
        mCreate?.invoke(view)
        return ItemViewHolder(view, mBinder, mClick)
    }

    class Builder<T>(private val owner: LifecycleOwner, @LayoutRes private val layoutId: Int) {
        /**
         * Both lateinit fields must be set before build or getData is called, or accessing them
         * throws.
         */
        private lateinit var data: LiveData<List<T>>
        private var createCallback: ((View) -> Unit)? = null
        private lateinit var mBinder: (ItemAdapter<T>, View, T, Int) -> Unit
        private var clickListener: ((ItemAdapter<T>, View, T, Int) -> Unit)? = null
        private var longClickListener: ((ItemAdapter<T>, View, T, Int) -> Boolean)? = null
        private var idGetter: ((T) -> Long)? = null

        fun setData(data: LiveData<List<T>>) {
            this.data = data
        }

        fun getData() = data

        fun setLongClickListener(longClickListener: (ItemAdapter<T>, View, T, Int) -> Boolean) {
            this.longClickListener = longClickListener
        }

        fun setBinder(binder: (ItemAdapter<T>, View, T, Int) -> Unit) {
            this.mBinder = binder
        }

        fun setClickListener(clickListener: (ItemAdapter<T>, View, T, Int) -> Unit) {
            this.clickListener = clickListener
        }

        fun setCreateCallback(createCallback: (View) -> Unit) {
            this.createCallback = createCallback
        }

        fun setIdGetter(idGetter: (T) -> Long) {
            this.idGetter = idGetter
        }

        fun build(): ItemAdapter<T> =
            ItemAdapter(
                owner,
                data,
                layoutId,
                createCallback,
                mBinder,
                clickListener,
                longClickListener,
                idGetter
            )
    }

    /**
     * Listeners are attached once per holder and look up the item by its current adapter position
     * when clicked.
     */
    inner class ItemViewHolder(
        itemView: View,
        private val mBinder: (ItemAdapter<T>, View, T, Int) -> Unit,
        mClick: ((ItemAdapter<T>, View, T, Int) -> Unit)? = null
    ) : RecyclerView.ViewHolder(itemView) {
        init {
            mClick?.let {
                itemView.setOnClickListener { v ->
                    val pos = this.adapterPosition
                    // NO_POSITION means the holder is no longer tied to a row, for example during
                    // a pending full refresh, so the click is ignored.
                    if (pos != RecyclerView.NO_POSITION) it(this@ItemAdapter, v, items[pos], pos)
                }
            }
            mLongClick?.let {
                itemView.setOnLongClickListener { v ->
                    val pos = this.adapterPosition
                    // Returns false when there is no position, so the long click is not consumed;
                    // otherwise the callback decides.
                    pos != RecyclerView.NO_POSITION && it(this@ItemAdapter, v, items[pos], pos)
                }
            }
        }

        fun bind(o: T) =
            mBinder(this@ItemAdapter, this.itemView, o, this.adapterPosition)
    }
}
