/*
 * Defines the fixed catalogue of preview entries. Each entry ties a string resource for its label
 * to drawable resources for a cover, a title image, a description image and an ordered list of
 * page images. The view model in this package splits the constants into a basic group and an extra
 * group and hands those lists to observers through LiveData, so the enum holds no state or logic
 * of its own. The constants differ only in their resource IDs and in how many pages they carry,
 * which is between one and five.
 */
package com.obvinor.feature.aid.ui.preview

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.obvinor.feature.aid.R

@Keep
enum class PreviewType(
    @StringRes val label: Int,
    @DrawableRes val cover: Int,
    @DrawableRes val title: Int,
    @DrawableRes val dec: Int,
    val images: List<Int>
) {
    /**
     * RECORD through SERVANT, eleven constants, make up basicTypes in the view model. Ordinals
     * follow declaration order, so inserting a constant shifts the ordinal of every constant after
     * it.
     */
    RECORD(R.string.aid_title_preview_record, R.drawable.aid_ic_preview_record, R.drawable.aid_ic_preview_record_title, R.drawable.aid_ic_preview_record_dec, listOf(R.drawable.aid_bg_preview_record_page)),
    /**
     * ENERGY has the most pages of any constant, five page images.
     */
    ENERGY(R.string.aid_title_preview_energy, R.drawable.aid_ic_preview_energy, R.drawable.aid_ic_preview_energy_title, R.drawable.aid_ic_preview_energy_dec, listOf(R.drawable.aid_bg_preview_energy_page_1, R.drawable.aid_bg_preview_energy_page_2, R.drawable.aid_bg_preview_energy_page_3, R.drawable.aid_bg_preview_energy_page_4, R.drawable.aid_bg_preview_energy_page_5)),
    COLLECTION(R.string.aid_title_preview_collection, R.drawable.aid_ic_preview_collection, R.drawable.aid_ic_preview_collection_title, R.drawable.aid_ic_preview_collection_dec, listOf(R.drawable.aid_bg_preview_collection_page_1, R.drawable.aid_bg_preview_collection_page_2, R.drawable.aid_bg_preview_collection_page_3, R.drawable.aid_bg_preview_collection_page_4)),
    ITEM(R.string.aid_title_preview_item, R.drawable.aid_ic_preview_item, R.drawable.aid_ic_preview_item_title, R.drawable.aid_ic_preview_item_dec, listOf(R.drawable.aid_bg_preview_item_page_1, R.drawable.aid_bg_preview_item_page_2)),
    SERIES(R.string.aid_title_preview_series, R.drawable.aid_ic_preview_series, R.drawable.aid_ic_preview_series_title, R.drawable.aid_ic_preview_series_dec, listOf(R.drawable.aid_bg_preview_series_page)),
    HANDBOOK(R.string.aid_title_preview_handbook, R.drawable.aid_ic_preview_handbook, R.drawable.aid_ic_preview_handbook_title, R.drawable.aid_ic_preview_handbook_dec, listOf(R.drawable.aid_bg_preview_handbook_page)),
    WORK(R.string.aid_title_preview_work, R.drawable.aid_ic_preview_work, R.drawable.aid_ic_preview_work_title, R.drawable.aid_ic_preview_work_dec, listOf(R.drawable.aid_bg_preview_work_page_1, R.drawable.aid_bg_preview_work_page_2, R.drawable.aid_bg_preview_work_page_3, R.drawable.aid_bg_preview_work_page_4)),
    TRAVEL(R.string.aid_title_preview_travel, R.drawable.aid_ic_preview_travel, R.drawable.aid_ic_preview_travel_title, R.drawable.aid_ic_preview_travel_dec, listOf(R.drawable.aid_bg_preview_travel_page_1, R.drawable.aid_bg_preview_travel_page_2, R.drawable.aid_bg_preview_travel_page_3, R.drawable.aid_bg_preview_travel_page_4)),
    TASK(R.string.aid_title_preview_task, R.drawable.aid_ic_preview_task, R.drawable.aid_ic_preview_task_title, R.drawable.aid_ic_preview_task_dec, listOf(R.drawable.aid_bg_preview_task_page_1, R.drawable.aid_bg_preview_task_page_2)),
    REWARD(R.string.aid_title_preview_reward, R.drawable.aid_ic_preview_reward, R.drawable.aid_ic_preview_reward_title, R.drawable.aid_ic_preview_reward_dec, listOf(R.drawable.aid_bg_preview_reward_page)),
    SERVANT(R.string.aid_title_preview_servent, R.drawable.aid_ic_preview_servant, R.drawable.aid_ic_preview_servant_title, R.drawable.aid_ic_preview_servant_dec, listOf(R.drawable.aid_bg_preview_servant_page_1, R.drawable.aid_bg_preview_servant_page_2, R.drawable.aid_bg_preview_servant_page_3, R.drawable.aid_bg_preview_servant_page_4)),
    /**
     * DYNAMIC_ROOM through TOOLS, six constants, make up extraTypes in the view model.
     */
    DYNAMIC_ROOM(R.string.aid_title_preview_dynamic_room, R.drawable.aid_ic_preview_dynamic_room, R.drawable.aid_ic_preview_dynamic_room_title, R.drawable.aid_ic_preview_dynamic_room_dec, listOf(R.drawable.aid_bg_preview_dynamic_room_page)),
    THEME(R.string.aid_title_preview_theme, R.drawable.aid_ic_preview_theme, R.drawable.aid_ic_preview_theme_title, R.drawable.aid_ic_preview_theme_dec, listOf(R.drawable.aid_bg_preview_theme_page)),
    MAIL(R.string.aid_title_preview_mail, R.drawable.aid_ic_preview_mail, R.drawable.aid_ic_preview_mail_title, R.drawable.aid_ic_preview_mail_dec, listOf(R.drawable.aid_bg_preview_mail_page_1, R.drawable.aid_bg_preview_mail_page_2)),
    COIN_MARKET(R.string.aid_title_preview_coin_market, R.drawable.aid_ic_preview_coin_market, R.drawable.aid_ic_preview_coin_market_title, R.drawable.aid_ic_preview_coin_market_dec, listOf(R.drawable.aid_bg_preview_coin_market_page_1, R.drawable.aid_bg_preview_coin_market_page_2)),
    RESIGN(R.string.aid_title_preview_resign, R.drawable.aid_ic_preview_resign, R.drawable.aid_ic_preview_resign_title, R.drawable.aid_ic_preview_resign_dec, listOf(R.drawable.aid_bg_preview_resign_page)),
    TOOLS(R.string.aid_title_preview_tools, R.drawable.aid_ic_preview_tools, R.drawable.aid_ic_preview_tools_title, R.drawable.aid_ic_preview_tools_dec, listOf(R.drawable.aid_bg_preview_tools_page_1, R.drawable.aid_bg_preview_tools_page_2))
    /**
     * The semicolon closes the constant list, so any properties or functions added to the body
     * must go after it.
     */
    ;
}
