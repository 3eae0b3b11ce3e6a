/*
 * Applies a reaction only if the controller's link allows it. The callback fires first. Then, if
 * the action's doc has text, the snapshot and action are saved locally on the IO dispatcher.
 */
package com.obvinor.lib.persona.impl

import com.obvinor.lib.cyborg.entity.Reaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.Action
import model.AiboSnapshot

internal class ApplyReactionCoroutine(
    private val controller: PersonaController,
    private val reaction: Reaction,
    private val onApplied: () -> Unit,
    private val action: Action,
    private val snapshot: AiboSnapshot
) {
    suspend fun run() {
        if (controller.link.isAllowed(reaction)) {
            onApplied()
            // A blank or whitespace-only doc skips the save.
            if (action.doc.isNotBlank()) {
                // The save runs on the IO dispatcher, separate from the context that applied the
                // reaction.
                withContext(Dispatchers.IO) {
                    SaveLocalPersonaCoroutine(snapshot, action).run()
                }
            }
        }
    }
}
