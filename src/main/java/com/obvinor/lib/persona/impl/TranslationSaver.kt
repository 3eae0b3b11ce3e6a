/*
 * Stores the translation string in an AiboInfo's external or local field, chosen by
 * controller.isExternal at invoke time.
 */
package com.obvinor.lib.persona.impl

import model.AiboInfo

internal class TranslationSaver(
    private val controller: PersonaController,
    private val trString: String
) : (AiboInfo) -> Unit {
    override fun invoke(info: AiboInfo) {
        if (controller.isExternal) {
            info.externalTranslation = trString
        } else {
            info.localTranslation = trString
        }
    }
}
