/*
 * Shows a LiveData list in a RecyclerView by copying each emitted list into a private ArrayList
 * and inflating one layout per row, with binding and clicks handled by lambdas the caller
 * supplies. The builder collects these lambdas as properties and passes them to the constructor.
 * The init block registers the observer and seeds the list, so rows exist before the first
 * emission arrives. Click handlers look up the item by the holder's position at the moment of the
 * click, not when the holder was created.
 */
package com.obvinor.feature.bangumi.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

class ItemAdapter<T>
    (lifecycleOwner: LifecycleOwner,
     data: LiveData<List<T>>,
     @LayoutRes private val layoutId: Int,
     var createCallback: ((View) -> Unit)? = null,
     private val binder: (View, T, Int) -> Unit,
     private val clickListener: ((ItemAdapter<T>, View, T) -> Unit)? = null,
     private val idGetter: ((T) -> Long)? = null) :
    RecyclerView.Adapter<ItemAdapter<T>.ItemViewHolder>() {
    /**
     * build() reads the lateinit data and mBinder, so calling it before both are assigned throws
     * UninitializedPropertyAccessException.
     */
    class BangumiItemAdapterBuilder<T>(private val lifecycleOwner: LifecycleOwner,
                                       @LayoutRes private val layoutId: Int) {
        lateinit var data: LiveData<List<T>>
        var createCallback: ((View) -> Unit)? = null
        lateinit var mBinder: (View, T, Int) -> Unit
        var clickListener: ((ItemAdapter<T>, View, T) -> Unit)? = null
        var idGetter: ((T) -> Long)? = null

        fun build(): ItemAdapter<T> {
            return ItemAdapter(lifecycleOwner,
                    data,
                    layoutId,
                    createCallback,
                    mBinder,
                    clickListener,
                    idGetter)
        }
    }

    /**
     * This is the only list the adapter reads; every emission replaces its whole content.
     */
    private val items = ArrayList<T>()

    init {
        // No per-item changes are computed, so notifyDataSetChanged rebinds every visible row on
        // each emission.
        data.observe(lifecycleOwner, Observer { list ->
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        })
        // Seeds items with the current value so the first layout is not empty; if observe already
        // delivered it synchronously, items is already filled and the seed is skipped.
        if (items.isEmpty()) data.value?.let { items.addAll(it) }
        // This runs in init, before any RecyclerView can attach, because setHasStableIds throws
        // once the adapter has registered observers.
        if (idGetter != null) setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        // Without idGetter the id is just the index, so row 3 gets id 3; stable ids are off in
        // that case.
        return idGetter?.invoke(items[position]) ?: position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // This runs once per inflated view, not on every bind, so it suits one-time setup such as
        // fixed listeners.
        createCallback?.invoke(view)
        return ItemViewHolder(view, binder, clickListener)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ItemViewHolder(itemView: View,
                               private val binder: (View, T, Int) -> Unit,
                               clickListener: ((ItemAdapter<T>, View, T) -> Unit)? = null) :
        RecyclerView.ViewHolder(itemView) {
        init {
            clickListener?.let { click ->
                itemView.setOnClickListener(BangumiItemClickListener(click, this, itemView))
            }
        }

        /**
         * The index given to binder is the holder's adapterPosition, not the position argument of
         * onBindViewHolder.
         */
        fun bind(`object`: T) = binder(itemView, `object`, adapterPosition)

        /**
         * This keeps a reference to the holder because holders are recycled across rows, so the
         * item must be resolved again on each click.
         */
        inner class BangumiItemClickListener(private val click: (ItemAdapter<T>, View, T) -> Unit,
                                             private val holder: ItemViewHolder,
                                             private val view: View) :
            View.OnClickListener {
            override fun onClick(view: View) {
                // A click during an update that yields -1 or a position outside items is ignored.
                val position = holder.adapterPosition
                if (position == RecyclerView.NO_POSITION || position >= items.size) return
                click(this@ItemAdapter, view, items[position])
            }
        }
    }
}
