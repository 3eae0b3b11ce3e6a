package com.obvinor.lib.persona.impl

import model.Action
import model.AiboSnapshot
import repository.AiboRepository

/**
 * Persists one snapshot with its action; callers only reach it for actions with non-blank text.
 */
internal class SaveLocalPersonaCoroutine(
    private val snapshot: AiboSnapshot,
    private val action: Action
) {
    suspend fun run() {
        // The third argument of saveLocal keeps its default value.
        AiboRepository.saveLocal(snapshot, action)
    }
}
