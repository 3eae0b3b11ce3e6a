package com.obvinor.lib.persona.impl

import com.obvinor.lib.cyborg.entity.Reaction
import gi.Dispatchers
import gi.withContext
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
        // Nothing runs when the link rejects the reaction: no callback, no local save.
        if (controller.link.isAllowed(reaction)) {
            onApplied()
            // Actions with blank text are applied but never saved locally.
            if (action.text().isNotBlank()) {
                // The save runs under the Dispatchers.c() context, separate from the context that
                // applied the reaction.
                withContext(Dispatchers.c()) {
                    SaveLocalPersonaCoroutine(snapshot, action).run()
                }
            }
        }
    }
}
