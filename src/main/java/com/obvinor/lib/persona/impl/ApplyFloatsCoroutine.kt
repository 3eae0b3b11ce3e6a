/*
 * Forwards the stored float array, unchanged, to the controller's link when run.
 */
package com.obvinor.lib.persona.impl

internal class ApplyFloatsCoroutine(
    private val controller: PersonaController,
    private val fs: FloatArray
) {
    suspend fun run() {
        controller.link.applyFloats(fs)
    }
}
