package adapters

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.obvinor.lib.megami.view.ItemAdapter

/** Builds an [ItemAdapter] whose items are observed for [owner]'s lifecycle. */
fun <T, VB : ViewBinding> itemAdapter(
    owner: LifecycleOwner,
    block: ItemAdapter<T, VB>.() -> Unit
): ItemAdapter<T, VB> = ItemAdapter<T, VB>(owner).apply(block)
