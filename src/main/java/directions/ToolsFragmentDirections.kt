package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.repo.local.entity.Tool
import com.obvinor.feature.aid.ui.tools.ToolsDetailFragmentArgs

/** Directions from the tools list: a tool opens its detail. */
object ToolsFragmentDirections {

    private data class ActionOpenTool(val tool: Tool) : NavDirections {
        override val actionId: Int get() = R.id.aid_action_open_tool
        override val arguments: Bundle get() = ToolsDetailFragmentArgs(tool).toBundle()
    }

    fun actionOpenTool(tool: Tool): NavDirections = ActionOpenTool(tool)
}
