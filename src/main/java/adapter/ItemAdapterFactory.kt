package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Builds a RecyclerView adapter from a few blocks: the LiveData list it shows, how a row's view
 * binding is made and bound, and what a click or long click on a row does.
 */
object ItemAdapterFactory {

    class Holder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    class Builder<T, B : ViewBinding> {
        internal var source: LiveData<out List<T>?>? = null
        internal var create: ((LayoutInflater, ViewGroup) -> B)? = null
        internal var bind: ((Adapter<T, B>, Holder<B>, T, Int) -> Unit)? = null
        internal var click: ((Adapter<T, B>, Holder<B>, T, Int) -> Unit)? = null
        internal var longClick: ((Adapter<T, B>, Holder<B>, T, Int) -> Boolean)? = null
        internal var itemId: ((T) -> Long)? = null

        fun items(data: LiveData<out List<T>?>) { source = data }
        fun data(data: LiveData<List<T>>) = items(data)
        fun layout(factory: (LayoutInflater, ViewGroup) -> B) { create = factory }
        fun viewBinding(factory: (LayoutInflater, ViewGroup) -> B) = layout(factory)
        fun binder(block: (Adapter<T, B>, Holder<B>, T, Int) -> Unit) { bind = block }
        fun onBind(block: (Adapter<T, B>, Holder<B>, T, Int) -> Unit) = binder(block)
        fun onClick(block: (Adapter<T, B>, Holder<B>, T, Int) -> Unit) { click = block }
        fun onItemClick(block: (Adapter<T, B>, Holder<B>, T, Int) -> Unit) = onClick(block)
        fun onLongClick(block: (Adapter<T, B>, Holder<B>, T, Int) -> Boolean) { longClick = block }
        fun id(block: (T) -> Long) { itemId = block }
    }

    class Adapter<T, B : ViewBinding>(owner: LifecycleOwner, private val builder: Builder<T, B>) :
        RecyclerView.Adapter<Holder<B>>() {

        val items = mutableListOf<T>()

        init {
            setHasStableIds(builder.itemId != null)
            builder.source?.observe(owner) {
                items.clear()
                items.addAll(it.orEmpty())
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = items.size

        override fun getItemId(position: Int): Long =
            builder.itemId?.invoke(items[position]) ?: RecyclerView.NO_ID

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<B> =
            Holder(requireNotNull(builder.create)(LayoutInflater.from(parent.context), parent))

        override fun onBindViewHolder(holder: Holder<B>, position: Int) {
            val item = items[position]
            builder.bind?.invoke(this, holder, item, position)
            holder.itemView.setOnClickListener {
                builder.click?.invoke(this, holder, item, holder.bindingAdapterPosition)
            }
            holder.itemView.setOnLongClickListener {
                builder.longClick?.invoke(this, holder, item, holder.bindingAdapterPosition) ?: false
            }
        }
    }

    fun <T, B : ViewBinding> itemAdapter(owner: LifecycleOwner, block: Builder<T, B>.() -> Unit): Adapter<T, B> =
        Adapter(owner, Builder<T, B>().apply(block))
}
