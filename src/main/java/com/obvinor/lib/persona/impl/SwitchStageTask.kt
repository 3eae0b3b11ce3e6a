package com.obvinor.lib.persona.impl

import repository.AiboRepository
import util.Logger

class SwitchStageTask constructor(private val step: String?, private val controller: PersonaController) {

    suspend fun run() {
        Logger.d("PersonaController onSwitchStage: $step")
        // A null step clears the stage.
        if (step == null) {
            controller.personaInfo.switchStage(null)
        } else {
            // The step is used as the aibo id, and an unknown one returns before the refresh.
            val aiboEntity = AiboRepository.get(step) ?: return
            controller.personaInfo.switchStage(aiboEntity.machineName)
        }
        controller.refresh()
    }

}
