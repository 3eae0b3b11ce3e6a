/*
 * A callable that writes both the stored name and display name into the AiboInfo it receives.
 */
package com.obvinor.lib.persona.impl

import model.AiboInfo

private class NameSaver(
    private val name: String,
    private val displayName: String
) : (AiboInfo) -> Unit {
    override fun invoke(info: AiboInfo) {
        info.name = name
        info.displayName = displayName
    }
}
