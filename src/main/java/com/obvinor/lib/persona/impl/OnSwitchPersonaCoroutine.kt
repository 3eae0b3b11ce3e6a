package com.obvinor.lib.persona.impl

import util.Logger
import repository.AiboRepository

internal class OnSwitchPersonaCoroutine(
    private val name: String,
    private val controller: PersonaController
) {
    suspend fun run() {
        Logger.d("PersonaController onSwitchPersona: $name")
        // A failed fetch leaves the current persona and loaded state unchanged.
        val snapshot = AiboRepository.get(name) ?: return
        // The persona is set before initPersona so the reload reads the new one.
        controller.personaInfo.setPersona(snapshot.machineName)
        controller.initPersona()
    }
}
