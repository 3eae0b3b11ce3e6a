/*
 * A generic RecyclerView adapter that keeps its own copy of a LiveData list and shows each entry
 * with one inflated layout. Each list the observer receives replaces that copy and redraws every
 * row. Rows get their content from binder, and from the optional click listener wired in the view
 * holder. Builder holds the same arguments and passes them to the constructor in build.
 */
package com.obvinor.feature.aid.adapter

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
    @LayoutRes val layoutId: Int,
    var createCallback: ((View) -> Unit)? = null,
    val binder: (View, T) -> Unit,
    /**
     * 为每一项设置监听器
     */
    val clickListener: ((ItemAdapter<T>, View, T) -> Unit)? = null,
    val idGetter: ((T) -> Long?)? = null
) : RecyclerView.Adapter<ItemAdapter<T>.ItemViewHolder>() {

    /**
     * Item count, ids, binding and clicks all read this copy. It only changes in init and in the
     * observer.
     */
    val items = ArrayList<T>()

    init {
        // The observer follows the owner's lifecycle. Each emission clears the copy before
        // refilling it, so a null list leaves the adapter empty.
        data.observe(lifecycleOwner, Observer<List<T>> { list ->
            items.clear()
            list?.forEach {
                items.add(it)
            }
            notifyDataSetChanged()
        })
        // The current value is copied at once, so items already holds it when construction ends.
        data.value?.let {
            items.clear()
            items.addAll(it)
        }
        // Stable ids are turned on only when an idGetter is given.
        if (idGetter != null) setHasStableIds(true)
    }


    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        idGetter?.let {
            // A null id falls back to the position, so an item at position 3 with a null id gets
            // id 3.
            return it(items[position]) ?: position.toLong()
        }
        return position.toLong()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // This runs once per inflated view, not on each bind, so it suits one-time setup of the
        // row.
        createCallback?.invoke(view)
        return ItemViewHolder(view, binder, clickListener)
    }

    inner class ItemViewHolder(
        itemView: View,
        val binder: (View, T) -> Unit,
        clickListener: ((ItemAdapter<T>, View, T) -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {
        init {
            // Without a listener, rows get no click handler at all.
            clickListener?.let { listener ->
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // adapterPosition is read at click time, not bind time, so the listener
                        // gets the item the row shows now; it is RecyclerView.NO_POSITION (-1)
                        // while an update is pending, and the click is then ignored.
                        val position = this@ItemViewHolder.adapterPosition
                        if (position == RecyclerView.NO_POSITION) return
                        listener(this@ItemAdapter, view, items[position])
                    }
                })
            }
        }

        fun bind(t: T) {
            binder(itemView, t)
        }
    }

    class Builder<T>(
        val lifecycleOwner: LifecycleOwner,
        @LayoutRes val layoutId: Int
    ) {
        lateinit var data: LiveData<List<T>>

        var createCallback: ((View) -> Unit)? = null

        lateinit var mBinder: (View, T) -> Unit

        /**
         * 为每一项设置监听器
         */
        var clickListener: ((ItemAdapter<T>, View, T) -> Unit)? = null
        var idGetter: ((T) -> Long?)? = null

        /**
         * data and mBinder are lateinit, so calling build before setting them throws
         * UninitializedPropertyAccessException.
         */
        fun build(): ItemAdapter<T> {
            return ItemAdapter(
                lifecycleOwner,
                data,
                layoutId,
                createCallback,
                mBinder,
                clickListener,
                idGetter
            )
        }
    }
}
