/*
 * Keeps a RecyclerView list in step with a LiveData list and inflates the same layout for every
 * row, leaving setup, binding and click handling to caller-supplied lambdas. The Builder gathers
 * those lambdas, and build() hands them to the private constructor. Each emitted list replaces the
 * adapter's private copy and refreshes every row, and view holders look up their item by current
 * position when clicked.
 */
package com.obvinor.feature.story.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

class ItemAdapter<T> private constructor(
    lifecycleOwner: LifecycleOwner,
    data: LiveData<List<T>>,
    @LayoutRes private val mViewId: Int,
    private var mCreate: ((View) -> Unit)? = null,
    private val mBinder: (ItemAdapter<T>, View, T, Int) -> Unit,
    private val mClick: ((ItemAdapter<T>, View, T, Int) -> Unit)? = null,
    private val mLongClick: ((ItemAdapter<T>, View, T, Int) -> Boolean)? = null,
    private val mIdGetter: ((T) -> Long)? = null
) : RecyclerView.Adapter<ItemAdapter<T>.ItemViewHolder>() {
    
    class Builder<T>(
        private val lifecycleOwner: LifecycleOwner,
        @LayoutRes private val layoutId: Int
    ) {
        lateinit var data: LiveData<List<T>>
        var createCallback: ((View) -> Unit)? = null
        lateinit var mBinder: (ItemAdapter<T>, View, T, Int) -> Unit
        var clickListener: ((ItemAdapter<T>, View, T, Int) -> Unit)? = null
        var longClickListener: ((ItemAdapter<T>, View, T, Int) -> Boolean)? = null
        var idGetter: ((T) -> Long)? = null
        
        /**
         * data and mBinder are lateinit, so both must be assigned before build() or it throws
         * UninitializedPropertyAccessException.
         */
        fun build() = ItemAdapter(lifecycleOwner, data, layoutId, createCallback, mBinder, clickListener, longClickListener, idGetter)
    }
    
    private val items = ArrayList<T>()
    
    init {
        data.observe(lifecycleOwner, Observer {
            items.clear()
            items.addAll(it)
            notifyDataSetChanged()
        })
        
        // LiveData delivers to an observer only once the owner is started, so the current value is
        // copied now to give getItemCount a count before then.
        data.value?.let { items.clear(); items.addAll(it) }
        
        // Stable ids are switched on only when ids can come from the items themselves.
        if (mIdGetter != null) {
            setHasStableIds(true)
        }
    }
    
    override fun getItemCount() = items.size
    
    /**
     * Without mIdGetter the position is the id, so position 3 yields id 3.
     */
    override fun getItemId(position: Int) = mIdGetter?.invoke(items[position]) ?: position.toLong()
    
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(mViewId, parent, false)
                .also { view -> mCreate?.invoke(view) },
            mBinder,
            mClick
        )
    }
    
    inner class ItemViewHolder(
        itemView: View,
        private val mBinder: (ItemAdapter<T>, View, T, Int) -> Unit,
        mClick: ((ItemAdapter<T>, View, T, Int) -> Unit)? = null
    ) : RecyclerView.ViewHolder(itemView) {
        
        init {
            if (mClick != null) {
                itemView.setOnClickListener {
                    // The position is read at click time; it is NO_POSITION while a change is
                    // pending, and the check keeps items from being indexed with -1.
                    val pos = adapterPosition
                    if (pos != RecyclerView.NO_POSITION) mClick.invoke(this@ItemAdapter, it, items[pos], pos)
                }
            }
            
            if (mLongClick != null) {
                itemView.setOnLongClickListener {
                    val pos = adapterPosition
                    // An unknown position returns false, so the long click is not consumed.
                    pos != RecyclerView.NO_POSITION && mLongClick.invoke(this@ItemAdapter, it, items[pos], pos)
                }
            }
        }
        
        fun bind(item: T) {
            mBinder.invoke(this@ItemAdapter, itemView, item, adapterPosition)
        }
    }
}
