/*
 * Fills a theme row by having the item draw itself onto the holder's root view with its own view
 * state, using the signature that onBind expects.
 */
package com.obvinor.mimikkoui.ui.theme

import com.obvinor.lib.megami.view.ItemAdapter
import com.obvinor.mimikkoui.theme.databinding.ThemeListItemBinding
import themes.ThemeItem

object ThemeItemBinder {
    fun bindItem(
        adapter: ItemAdapter<ThemeItem, ThemeListItemBinding>,
        holder: ItemAdapter<ThemeItem, ThemeListItemBinding>.ItemViewHolder,
        item: ThemeItem, position: Int
    ) {
        holder.itemView.run {
            item.bindView(this, item.viewState())
        }
    }
}
