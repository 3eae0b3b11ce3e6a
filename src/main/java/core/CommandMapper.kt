package core

import com.obvinor.lib.cyborg.entity.Reaction
import hf.ReactionCache
import model.Action
import model.ActionGroup
import model.ActionPack
import model.AiboSnapshot
import java.io.File

/**
 * Turns what the app asks of a persona into what it plays: a command into the name of its action
 * group, and an action of the group into a reaction.
 */
object CommandMapper {

    private val camelBoundary = Regex("([a-z0-9])([A-Z])")

    /**
     * Commands are action-group machine names (`wake_up`, `low_power`); a command written in
     * camel case or with dashes or spaces is given in that form. Null when it already is.
     */
    fun map(command: String): String? {
        val mapped = ReactionCache.getOrPut(command) {
            camelBoundary.replace(it.trim(), "$1_$2").replace('-', '_').replace(' ', '_').lowercase()
        }
        return mapped.takeIf { it != command }
    }

    /**
     * The reaction for an action of the group [config]: its text, and its voice and motion files
     * inside the action pack [reference] (none without the pack), at the group's priority.
     */
    fun map(
        snapshot: AiboSnapshot,
        config: ActionGroup,
        reference: ActionPack?,
        action: Action,
        count: Int,
    ): Reaction = Reaction(
        name = "${snapshot.machineName}/${config.machineName}",
        type = count,
        group = action.group,
        doc = action.doc,
        vocalPath = reference?.let { pack -> action.audio?.let { File(pack.path, it).absolutePath } },
        motionPath = reference?.let { pack -> action.motion?.let { File(pack.path, it).absolutePath } },
        fadeIn = action.fadeIn,
        fadeOut = action.fadeOut,
        priority = config.priority,
    )
}
