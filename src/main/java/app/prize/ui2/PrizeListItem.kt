/*
 * Pairs a reward type with its achievement content, printed as RewardItem.
 */
package app.prize.ui2

import achieve.ListAchieveContent

data class PrizeListItem(
    val type: RewardType,
    val content: ListAchieveContent
) {
    override fun toString(): String = "RewardItem(type=$type, content=$content)"
}
