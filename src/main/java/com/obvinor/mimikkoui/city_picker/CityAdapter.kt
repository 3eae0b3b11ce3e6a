package com.obvinor.mimikkoui.city_picker

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obvinor.mimikkoui.city_picker.databinding.ItemCityContentBinding
import com.obvinor.mimikkoui.city_picker.databinding.ItemCityGridBinding
import com.obvinor.mimikkoui.city_picker.databinding.ItemCityTitleBinding
import item.CityItem

/**
 * The city list: section titles and cities span the whole row, the located city and the hot
 * cities sit in grid cells. The located-city item shows [locateState]: 123 locating, 132 located
 * ([locatedCity]), 321 failed.
 */
class CityAdapter : BaseMultiItemQuickAdapter<CityItem, BaseViewHolder>(ArrayList()) {

    var locateState: Int = 123
        private set
    var locatedCity: String? = null
        private set

    init {
        addItemType(CityItem.TYPE_TITLE, R.layout.item_city_title)
        addItemType(CityItem.TYPE_LOCATE, R.layout.item_city_grid)
        addItemType(CityItem.TYPE_HOT, R.layout.item_city_grid)
        addItemType(CityItem.TYPE_CITY, R.layout.item_city_content)
    }

    fun createLayoutManager(context: Context, spanCount: Int): GridLayoutManager {
        val manager = GridLayoutManager(context, spanCount)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                when (getItem(position)?.type) {
                    CityItem.TYPE_LOCATE, CityItem.TYPE_HOT -> 1
                    else -> spanCount
                }
        }
        return manager
    }

    fun updateLocateState(state: Int, city: String?) {
        locateState = state
        locatedCity = city
        data.forEachIndexed { i, item ->
            if (item.type == CityItem.TYPE_LOCATE) notifyItemChanged(i)
        }
    }

    override fun convert(helper: BaseViewHolder, item: CityItem) {
        when (item.type) {
            CityItem.TYPE_TITLE -> ItemCityTitleBinding.bind(helper.itemView).tvItemTitle.text = item.section
            CityItem.TYPE_LOCATE -> ItemCityGridBinding.bind(helper.itemView).tvItemGrid.text =
                when (locateState) {
                    132 -> locatedCity ?: ""
                    321 -> helper.itemView.context.getString(R.string.cp_locate_failed)
                    else -> helper.itemView.context.getString(R.string.cp_locating)
                }
            CityItem.TYPE_HOT -> ItemCityGridBinding.bind(helper.itemView).tvItemGrid.text = item.name
            else -> ItemCityContentBinding.bind(helper.itemView).tvItemContent.text = item.name
        }
    }
}
