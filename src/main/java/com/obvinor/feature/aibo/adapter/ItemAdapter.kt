/*
 * A RecyclerView adapter that keeps its own copy of a LiveData list and hands row inflation,
 * binding, clicks and ids to caller-supplied lambdas. Each emission from the LiveData replaces the
 * copy and redraws every row. onCreateViewHolder inflates the layout and runs the create lambda.
 * Each holder wires click listeners that look up the item by its current adapter position, and
 * onBindViewHolder forwards to the bind lambda. Builder gathers the lambdas, and setData and
 * setBindCallback must be called before build.
 */
package com.obvinor.feature.aibo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

class ItemAdapter<T>(lifecycleOwner: LifecycleOwner,
                     data: LiveData<List<T>>,
                     @LayoutRes private val mViewId: Int,
                     private var mCreate: ((itemView: View) -> Unit)? = null,
                     private val mBinder: ((itemAdapter: ItemAdapter<T>, itemView: View, item: T, position: Int) -> Unit),
                     private val mClick: ((itemAdapter: ItemAdapter<T>, itemView: View, item: T, position: Int) -> Unit)? = null,
                     private val mLongClick: ((itemAdapter: ItemAdapter<T>, itemView: View, item: T, position: Int) -> Boolean)? = null,
                     private val mIdGetter: ((item: T) -> Long)? = null)
    : RecyclerView.Adapter<ItemAdapter<T>.ItemViewHolder>() {

    /**
     * Every position lookup, including those made by the click listeners, reads this copy rather
     * than the LiveData value.
     */
    private val items = arrayListOf<T>()

    init {
        // Each emission clears the copy and refills it, then calls notifyDataSetChanged, so there
        // is no diffing and every row is rebound.
        data.observe(lifecycleOwner, androidx.lifecycle.Observer {
            items.clear()
            items.addAll(it)
            notifyDataSetChanged()
        })

        // Fills the copy right away so getItemCount matches the current value before the observer
        // first fires; a null value leaves the list empty.
        data.value?.let {
            items.clear()
            items.addAll(it)
        }

        // Item ids are only stable when they come from the id getter
        if (mIdGetter != null) {
            setHasStableIds(true)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * With no id getter, the id is just the position (position 3 gives 3L), and stable ids stay
     * disabled.
     */
    override fun getItemId(position: Int): Long {
        return mIdGetter?.let {
            val item = items[position]
            it(item)
        } ?: position.toLong()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(mViewId, parent, false)

        // Runs once per inflated view, not per bind, so it suits one-time setup of a recycled row.
        this.mCreate?.invoke(itemView)

        return ItemViewHolder(itemView, mBinder, mClick)
    }

    inner class ItemViewHolder(itemView: View,
                               mBinder: (itemAdapter: ItemAdapter<T>, itemView: View, item: T, position: Int) -> Unit,
                               mClick: ((itemAdapter: ItemAdapter<T>, itemView: View, item: T, position: Int) -> Unit)? = null)
        : RecyclerView.ViewHolder(itemView) {

        val binder = mBinder

        init {
            mClick?.run {
                itemView.setOnClickListener(ItemClickListener(this, this@ItemViewHolder, itemView))
            }

            mLongClick?.run {
                itemView.setOnLongClickListener(ItemLongClickListener(this, this@ItemViewHolder, itemView))
            }
        }

        fun bind(item: T) {
            // The position passed to the binder is read from the holder instead of from
            // onBindViewHolder's parameter.
            binder.invoke(this@ItemAdapter, itemView, item, adapterPosition)
        }

        private inner class ItemClickListener(private val callback: (ItemAdapter<T>, View, T, Int) -> Unit,
                                              private val holder: ItemViewHolder,
                                              private val view: View)
            : View.OnClickListener {

            override fun onClick(view: View) {
                val items = itemCount
                // adapterPosition is -1 while the holder has no position, and it can point past
                // the end after the list shrinks. For example, with two items a position of 2 is
                // ignored.
                if (holder.adapterPosition >= 0 && items > holder.adapterPosition)
                    callback.invoke(this@ItemAdapter, view, this@ItemAdapter.items[holder.adapterPosition], holder.adapterPosition)
            }
        }

        private inner class ItemLongClickListener(private val callback: (ItemAdapter<T>, View, T, Int) -> Boolean,
                                                  private val holder: ItemViewHolder,
                                                  private val view: View)
            : View.OnLongClickListener {

            override fun onLongClick(view: View): Boolean {
                val items = itemCount
                // Returning false leaves the long press unconsumed when the position is no longer
                // valid.
                if (holder.adapterPosition < 0 || items <= holder.adapterPosition) return false
                return callback.invoke(this@ItemAdapter, view, this@ItemAdapter.items[holder.adapterPosition], holder.adapterPosition)
            }

        }

    }

    class Builder<T>(private val owner: LifecycleOwner,
                     @LayoutRes private val layoutId: Int) {
        /**
         * lateinit, so calling getData or build before setData throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var data: LiveData<List<T>>

        fun setData(data: LiveData<List<T>>) {
            this.data = data
        }

        fun getData(): LiveData<List<T>> {
            return data
        }

        private var createCallback: ((itemView: View) -> Unit)? = null
        private lateinit var mBinder: ((itemAdapter: ItemAdapter<T>, itemView: View, item: T, position: Int) -> Unit)
        private var clickCallback: ((itemAdapter: ItemAdapter<T>, itemView: View, item: T, position: Int) -> Unit)? = null
        private var longClickCallback: ((itemAdapter: ItemAdapter<T>, itemView: View, item: T, position: Int) -> Boolean)? = null
        private var idProvider: ((item: T) -> Long)? = null

        fun setLongClickCallback(longClickCallback: ((itemAdapter: ItemAdapter<T>, itemView: View, item: T, position: Int) -> Boolean)) {
            this.longClickCallback = longClickCallback
        }

        fun setBindCallback(bindCallback: ((itemAdapter: ItemAdapter<T>, itemView: View, item: T, position: Int) -> Unit)) {
            this.mBinder = bindCallback
        }

        fun setCreateCallback(createCallback: (itemView: View) -> Unit) {
            this.createCallback = createCallback
        }

        fun setIdProvider(idProvider: (item: T) -> Long) {
            this.idProvider = idProvider
        }

        fun setClickCallback(clickCallback: ((itemAdapter: ItemAdapter<T>, itemView: View, item: T, position: Int) -> Unit)) {
            this.clickCallback = clickCallback
        }

        /**
         * mBinder and data must already be set, or this throws; the create, click, long-click and
         * id lambdas may stay null.
         */
        fun build(): ItemAdapter<T> {
            return ItemAdapter(owner, data, layoutId, createCallback, mBinder, clickCallback, longClickCallback, idProvider)
        }
    }
}
