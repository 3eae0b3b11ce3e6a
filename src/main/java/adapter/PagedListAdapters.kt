package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.viewbinding.ViewBinding
import com.obvinor.lib.megami.view.KtxPagedListAdapter

/**
 * Builds a [KtxPagedListAdapter] whose blocks take the adapter as their first argument.
 */
class PagedListAdapterBuilder<T : Any, V : ViewBinding>(owner: LifecycleOwner) {
    private val builder = KtxPagedListAdapter.Builder<T, V>(owner)

    fun setData(data: LiveData<PagedList<T>>) {
        builder.data = data
    }

    fun setLayoutProvider(block: (LayoutInflater, ViewGroup?) -> V) = builder.setLayoutProvider(block)

    fun setItemsTheSame(block: (T, T) -> Boolean) = builder.setItemsTheSame(block)

    fun setContentsTheSame(block: (T, T) -> Boolean) = builder.setContentsTheSame(block)

    fun setIdGetter(block: (T) -> Number) = builder.setIdGetter { block(it).toLong() }

    fun setCreator(block: (KtxPagedListAdapter<T, V>, KtxPagedListAdapter.PagedListViewHolder<V>) -> Unit) =
        builder.setCreator { holder -> block(this, holder) }

    fun setBinder(block: (KtxPagedListAdapter<T, V>, KtxPagedListAdapter.PagedListViewHolder<V>, T, Int) -> Unit) =
        builder.setBinder { holder, item, position -> block(this, holder, item, position) }

    fun setClickListener(block: (KtxPagedListAdapter<T, V>, View, T, Int) -> Unit) =
        builder.setClickListener { view, item, position -> block(this, view, item, position) }

    fun build() = builder.build()
}

fun <T : Any, V : ViewBinding> LifecycleOwner.pagedListAdapter(
    block: PagedListAdapterBuilder<T, V>.() -> Unit
): KtxPagedListAdapter<T, V> = PagedListAdapterBuilder<T, V>(this).apply(block).build()
