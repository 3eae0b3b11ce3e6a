/*
 * Resolves the aibo and its staging entry, checks the stage at that entry's level, then saves the
 * entry's machineName as the personality's staging.
 */
package com.obvinor.lib.persona.impl

import repository.AiboRepository

class SwitchPersonalityTask constructor(private val aiboId: String, private val staging: String?) {

    suspend fun run() {
        // If the aibo or entry is missing, it returns before any check or save.
        val aiboEntity = AiboRepository.get(aiboId) ?: return
        val appearanceEntity = AiboRepository.getCurrentAiboStaging(aiboId, staging) ?: return
        val step = appearanceEntity.level
        AiboRepository.checkAiboStage(aibo = aiboId, step = step)
        AiboRepository.savePersonality(aiboEntity) {
            staging = appearanceEntity.machineName
        }
    }

}
