/*
 * Shows a LiveData list in a RecyclerView, using one layout for every row and passing inflation,
 * binding, clicks and ids to lambdas. The adapter keeps its own copy of the list in items. On each
 * LiveData change it refills that copy wholesale and calls notifyDataSetChanged, so no per-row
 * diffing happens. Holders are inner classes, so their click listener can read items at the
 * holder's current position. Builder collects the lambdas, and setData and setBinder must be
 * called before build because both back lateinit fields.
 */
package com.obvinor.feature.wallpaper.adapter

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
    private val mBinder: (itemView: View, data: T) -> Unit,
    private val mClick: ((adapter: ItemAdapter<T>, itemView: View, data: T) -> Unit)? = null,
    private val mIdGetter: ((data: T) -> Long)? = null
) : RecyclerView.Adapter<ItemAdapter<T>.ItemViewHolder>() {
    /**
     * Latest snapshot of the list; the observer and the initial fill both replace it entirely
     * rather than merging.
     */
    private val items: MutableList<T> = mutableListOf()

    init {
        // The observer is tied to lifecycleOwner, so updates stop once it is destroyed; each
        // emission copies the whole list and redraws every row.
        data.observe(lifecycleOwner, Observer {
            items.clear()
            items.addAll(it)
            notifyDataSetChanged()
        })
        // Copies any value already present so getItemCount is correct before the first observer
        // callback; a null value leaves the list empty.
        data.value?.let {
            items.clear()
            items.addAll(it)
        }
        // Stable ids are turned on only when an id getter exists; RecyclerView rejects this call
        // once the adapter has observers, so it must happen here in init.
        if (mIdGetter != null) {
            setHasStableIds(true)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Without an id getter the position is returned, though stable ids are off in that case.
     */
    override fun getItemId(position: Int): Long = mIdGetter?.invoke(items[position]) ?: position.toLong()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Inflated with attachToRoot false so RecyclerView attaches the view itself; mCreate runs
        // once per created holder, not on every bind.
        return LayoutInflater.from(parent.context).inflate(mViewId, parent, false).apply {
            mCreate?.invoke(this)
        }.let { ItemViewHolder(it, mBinder, mClick) }
    }

    inner class ItemViewHolder(
        itemView: View,
        private val mBinder: (holder: View, data: T) -> Unit,
        mClick: ((adapter: ItemAdapter<T>, holder: View, data: T) -> Unit)? = null
    ) : RecyclerView.ViewHolder(itemView) {

        init {
            mClick?.let {
                itemView.setOnClickListener { view ->
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        mClick(this@ItemAdapter, view, items[position])
                    }
                }
            }
        }

        fun bind(data: T) {
            mBinder(itemView, data)
        }
    }

    /**
     * Setters only store values; build passes them to the constructor in order.
     */
    class Builder<T>(private val lifecycleOwner: LifecycleOwner, @LayoutRes private val layoutId: Int) {
        private lateinit var data: LiveData<List<T>>
        private var createCallback: ((View) -> Unit)? = null
        private lateinit var mBinder: ((itemView: View, data: T) -> Unit)
        private var clickListener: ((adapter: ItemAdapter<T>, itemView: View, data: T) -> Unit)? = null
        private var idGetter: ((data: T) -> Long)? = null

        fun setData(data: LiveData<List<T>>) {
            this.data = data
        }

        fun getData(): LiveData<List<T>> {
            return this.data
        }

        fun setBinder(binder: (itemView: View, data: T) -> Unit) {
            this.mBinder = binder
        }

        fun setCreateCallback(createCallback: (View) -> Unit) {
            this.createCallback = createCallback
        }

        fun setClickListener(clickListener: (adapter: ItemAdapter<T>, itemView: View, data: T) -> Unit) {
            this.clickListener = clickListener
        }

        fun setIdGetter(idGetter: (data: T) -> Long) {
            this.idGetter = idGetter
        }

        fun build(): ItemAdapter<T> {
            return ItemAdapter(
                lifecycleOwner, this.getData(), this.layoutId, this.createCallback, mBinder, clickListener, idGetter
            )
        }
    }

}
