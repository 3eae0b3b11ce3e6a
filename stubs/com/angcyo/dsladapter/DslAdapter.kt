// Stand-in for the DslAdapter library (com.github.angcyo:DslAdapter, served only by JitPack): the
// adapter, item and view holder members the wallpaper index calls.
package com.angcyo.dsladapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A row of a [DslAdapter]: its layout, the columns it spans, its click and how it binds. */
open class DslAdapterItem {
    var itemLayoutId: Int = -1
    var itemSpanCount: Int = 1
    var itemClick: ((View) -> Unit)? = null

    open fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        itemHolder.itemView.setOnClickListener(itemClick?.let { click -> View.OnClickListener { click(it) } })
        itemHolder.itemView.isClickable = itemClick != null
    }
}

class DslViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    fun <T : View> v(id: Int): T? = (views[id] ?: itemView.findViewById<View>(id)?.also { views.put(id, it) }) as T?

    fun click(id: Int, listener: (View) -> Unit) {
        v<View>(id)?.setOnClickListener { listener(it) }
    }
}

/** An adapter whose rows are [DslAdapterItem]s, each with its own layout. */
open class DslAdapter : RecyclerView.Adapter<DslViewHolder>() {
    val adapterItems = mutableListOf<DslAdapterItem>()

    /** Changes the items in [action], then shows them. */
    fun render(action: DslAdapter.() -> Unit) {
        action()
        notifyDataSetChanged()
    }

    fun clearItems() = adapterItems.clear()

    fun addLastItem(items: List<DslAdapterItem>) {
        adapterItems.addAll(items)
    }

    fun getItemData(position: Int): DslAdapterItem? = adapterItems.getOrNull(position)

    override fun getItemCount() = adapterItems.size

    override fun getItemViewType(position: Int) = adapterItems[position].itemLayoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DslViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: DslViewHolder, position: Int) {
        val item = adapterItems[position]
        item.onItemBind(holder, position, item, emptyList())
    }
}

/** Gives each row of [dslAdapter] the columns its item spans. */
fun GridLayoutManager.dslSpanSizeLookup(dslAdapter: DslAdapter): GridLayoutManager.SpanSizeLookup =
    object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int =
            dslAdapter.getItemData(position)?.itemSpanCount?.coerceAtMost(spanCount) ?: 1
    }.also { spanSizeLookup = it }
