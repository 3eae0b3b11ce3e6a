package com.obvinor.lib.megami.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter set up in a few calls: the items come from a LiveData observed for [owner]'s
 * lifecycle, each row is a ViewBinding made by the inflater, and the bind and click callbacks get
 * the adapter, the row, its item and its position.
 */
class ItemAdapter<T, VB : ViewBinding>(private val owner: LifecycleOwner) :
    RecyclerView.Adapter<ItemAdapter<T, VB>.ItemViewHolder>() {

    inner class ItemViewHolder(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    private var data: List<T> = emptyList()
    private var inflate: ((LayoutInflater, ViewGroup?) -> VB)? = null
    private var bind: ((ItemAdapter<T, VB>, ItemViewHolder, T, Int) -> Unit)? = null
    private var click: ((ItemAdapter<T, VB>, ItemViewHolder, T, Int) -> Unit)? = null
    private var create: ((ItemViewHolder) -> Unit)? = null

    fun items(source: LiveData<List<T>>) {
        source.observe(owner) {
            data = it ?: emptyList()
            notifyDataSetChanged()
        }
    }

    fun bindingInflater(inflater: (LayoutInflater, ViewGroup?) -> VB) {
        inflate = inflater
    }

    fun onBind(block: (ItemAdapter<T, VB>, ItemViewHolder, T, Int) -> Unit) {
        bind = block
    }

    fun onItemClick(block: (ItemAdapter<T, VB>, ItemViewHolder, T, Int) -> Unit) {
        click = block
    }

    /** Runs once for each row made, before it is first bound. */
    fun onCreateHolder(block: (ItemViewHolder) -> Unit) {
        create = block
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(inflate!!(LayoutInflater.from(parent.context), parent)).also { create?.invoke(it) }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = data[position]
        bind?.invoke(this, holder, item, position)
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) click?.invoke(this, holder, data[at], at)
        }
    }
}
