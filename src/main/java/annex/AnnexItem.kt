package annex

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obvinor.feature.user.repo.pojo.FeedbackFileInfo

/**
 * One row of the feedback attachment list: [TYPE_SELECT] is the add slot, [TYPE_FILE] an
 * attachment with its [fileInfo].
 */
data class AnnexItem(
    private val type: Int,
    var fileInfo: FeedbackFileInfo? = null
) : MultiItemEntity {

    override fun getItemType(): Int = type

    companion object {
        const val TYPE_SELECT = 1
        const val TYPE_FILE = 2
    }
}

/** Whether the row holds an attachment (not the add slot). */
fun AnnexItem.isDateFile(): Boolean = itemType == AnnexItem.TYPE_FILE && fileInfo != null
