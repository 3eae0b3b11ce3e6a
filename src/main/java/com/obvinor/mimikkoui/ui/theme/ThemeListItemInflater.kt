/*
 * Creates a theme row binding as a function object that bindingInflater accepts, without attaching
 * it, since the RecyclerView adds rows itself.
 */
package com.obvinor.mimikkoui.ui.theme

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvinor.mimikkoui.theme.databinding.ThemeListItemBinding

object ThemeListItemInflater : (LayoutInflater, ViewGroup?) -> ThemeListItemBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?) =
        ThemeListItemBinding.inflate(inflater, group,false)
}
