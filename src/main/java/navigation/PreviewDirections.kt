package navigation

import androidx.navigation.NavDirections
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.ui.preview.PreviewDetailFragmentArgs
import com.obvinor.feature.aid.ui.preview.PreviewType

/** Directions of the preview graph: a preview card opens its pages. */
object PreviewDirections {

    private data class ActionToDetail(val type: PreviewType) : NavDirections {
        override val actionId: Int get() = R.id.action_preview_to_detail
        override val arguments get() = PreviewDetailFragmentArgs(type).toBundle()
    }

    fun actionToDetail(type: PreviewType): NavDirections = ActionToDetail(type)
}
