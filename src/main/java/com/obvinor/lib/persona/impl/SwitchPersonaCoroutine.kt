/*
 * Turns an action into a reaction and applies it. It loads the persona snapshot, fetches the
 * config for the action's group and the reference for its package, maps them with the count
 * through CommandMapper, then runs ApplyReactionCoroutine on the main dispatcher.
 */
package com.obvinor.lib.persona.impl

import core.CommandMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.Action
import repository.AiboRepository

internal class SwitchPersonaCoroutine(
    private val action: Action,
    private val count: Int,
    private val controller: PersonaController,
    private val onApplied: () -> Unit
) {
    suspend fun run() {
        // An unknown persona ends the run before any fetch.
        val snapshot = AiboRepository.get(action.persona) ?: return
        val config = AiboRepository.fetchConfig(action.persona, action.group)
        val reference = AiboRepository.fetchReference(action.persona, action.pkg)

        // Without a config nothing is mapped or applied; a null reference is still passed on.
        if (config != null) {
            val reaction = CommandMapper.map(
                snapshot = snapshot,
                config = config,
                reference = reference,
                action = action,
                count = count
            )
            // The reaction is applied on the main dispatcher, after the repository fetches
            // finish.
            withContext(Dispatchers.Main) {
                ApplyReactionCoroutine(
                    controller,
                    reaction,
                    onApplied,
                    action,
                    snapshot
                ).run()
            }
        }
    }
}
