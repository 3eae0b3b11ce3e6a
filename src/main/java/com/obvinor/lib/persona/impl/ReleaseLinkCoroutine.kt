/*
 * Releases the controller's view if one is set; a null view does nothing.
 */
package com.obvinor.lib.persona.impl

internal class ReleaseLinkCoroutine(
    private val controller: PersonaController
) {
    suspend fun run() {
        val view = controller.view
        view?.release()
    }
}
