/*
 * Shows a LiveData list in a RecyclerView in the same way as the bangumi adapter, except that the
 * adapter is itself the Observer and its LiveData source can be swapped later through observeData.
 * The binder, click and long-click lambdas all receive the adapter and the row index. Each
 * emission goes through onChanged, which copies the list into items and refreshes every row.
 * Listeners are attached once per holder and resolve the item by its current position when the
 * event fires.
 */
package com.obvinor.feature.schedule.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

class ItemAdapter<T> (private val lifecycleOwner: LifecycleOwner,
                      @Volatile var data: LiveData<List<T>>,
                      @LayoutRes private val layoutId: Int,
                      var createCallback: ((View) -> Unit)? = null,
                      private val binder: (ItemAdapter<T>, View, T, Int) -> Unit,
                      private val clickListener: ((ItemAdapter<T>, View, T, Int) -> Unit)? = null,
                      private val longClickListener: ((ItemAdapter<T>, View, T, Int) -> Boolean)? = null,
                      private val idGetter: ((T) -> Long)? = null) :
    RecyclerView.Adapter<ItemAdapter<T>.ItemViewHolder>(), Observer<List<T>> {
    class ScheduleItemAdapterBuilder<T>(private val lifecycleOwner: LifecycleOwner,
                                       @LayoutRes private val layoutId: Int) {
        lateinit var data: LiveData<List<T>>
        var createCallback: ((View) -> Unit)? = null
        lateinit var mBinder: (ItemAdapter<T>, View, T, Int) -> Unit
        var clickListener: ((ItemAdapter<T>, View, T, Int) -> Unit)? = null
        var longClickListener: ((ItemAdapter<T>, View, T, Int) -> Boolean)? = null
        var idGetter: ((T) -> Long)? = null

        fun build(): ItemAdapter<T> {
            return ItemAdapter(lifecycleOwner,
                    data,
                    layoutId,
                    createCallback,
                    mBinder,
                    clickListener,
                    longClickListener,
                    idGetter)
        }
    }

    private val items = ArrayList<T>()

    init {
        // In init, data already holds the LiveData passed in, so removeObserver finds nothing
        // registered and has no effect, and the same LiveData is then observed.
        observeData(data)
        // This must stay in init, because setHasStableIds throws once a RecyclerView has attached.
        if (idGetter != null) setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        return idGetter?.invoke(items[position]) ?: position.toLong()
    }

    /**
     * Every emission replaces items completely, even when only one element differs.
     */
    override fun onChanged(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Detaching from the old source first stops it from writing into items after the switch.
     * observe may deliver the new source's current value at once, replacing items. items is never
     * cleared here, so if the new source has no value yet, the old rows remain until it emits.
     */
    fun observeData(data: LiveData<List<T>>) {
        this.data.removeObserver(this)
        data.observe(lifecycleOwner, this)
        // data is @Volatile, and this assignment happens only after the new observer is
        // registered.
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        createCallback?.invoke(view)
        // Only the click lambda is passed to the holder; the holder's init reads longClickListener
        // directly from the enclosing adapter.
        return ItemViewHolder(view, binder, clickListener)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ItemViewHolder(itemView: View,
                               private val binder: (ItemAdapter<T>, View, T, Int) -> Unit,
                               clickListener: ((ItemAdapter<T>, View, T, Int) -> Unit)? = null) :
        RecyclerView.ViewHolder(itemView) {
        init {
            clickListener?.let { click ->
                itemView.setOnClickListener(ScheduleItemClickListener(click, this, itemView))
            }
            longClickListener?.let { longClick ->
                itemView.setOnLongClickListener(ScheduleItemLongClickListener(longClick, this, itemView))
            }
        }

        /**
         * The binder gets this@ItemAdapter so it can reach the adapter, for example to call its
         * notify methods.
         */
        fun bind(`object`: T) = binder(this@ItemAdapter, itemView, `object`, adapterPosition)

        inner class ScheduleItemClickListener(private val click: (ItemAdapter<T>, View, T, Int) -> Unit,
                                              private val holder: ItemViewHolder,
                                              private val view: View) :
            View.OnClickListener {
            override fun onClick(view: View) {
                // This guard rejects NO_POSITION (-1) and any position at or past items.size,
                // which is possible while an update is still pending.
                if (holder.adapterPosition >= 0 && holder.adapterPosition < items.size)
                    click(this@ItemAdapter, view, items[holder.adapterPosition], holder.adapterPosition)
            }
        }

        inner class ScheduleItemLongClickListener(private val longClick: (ItemAdapter<T>, View, T, Int) -> Boolean,
                                                  private val holder: ItemViewHolder,
                                                  private val view: View) :
            View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                // Returning false leaves an invalid long press unconsumed; otherwise the lambda's
                // result decides whether the event is consumed.
                return if (holder.adapterPosition >= 0 && holder.adapterPosition < items.size)
                    longClick(this@ItemAdapter, view, items[holder.adapterPosition], holder.adapterPosition)
                else false
            }
        }
    }
}
