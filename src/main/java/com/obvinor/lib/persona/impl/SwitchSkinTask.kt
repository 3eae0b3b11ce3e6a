/*
 * Switches an aibo's skin and theme by resolving the aibo, the appearance for skinId and a theme,
 * saving both ids to the personality, and returning the theme model's path.
 */
package com.obvinor.lib.persona.impl

import repository.AiboRepository
import java.io.File
import util.Logger

class SwitchSkinTask constructor(private val aiboId: String, private val skinId: String?, private val themeOverride: String?) {

    /**
     * 返回值为对应的当前主题模型文件的绝对路径，若无法切换则返回空字符串
     */
    suspend fun run(): String {
        Logger.d("PersonaController onSwitchSkin: $aiboId, $skinId, $themeOverride")
        val aiboEntity = AiboRepository.get(aiboId) ?: return ""
        val appearanceEntity = AiboRepository.getCurrentAiboAppearance(aiboId, skinId) ?: return ""
        // 未指定主题时使用外观自带的主题
        val themeId = themeOverride ?: appearanceEntity.defaultTheme
        Logger.d("PersonaController onSwitchTheme: $aiboId, $skinId, $themeId")
        // As with the two lookups above, a missing theme returns before savePersonality, so skin
        // and theme are only stored once a model is found.
        val themeEntity = AiboRepository.getCurrentAiboTheme(aiboId, skinId, themeId) ?: return ""
        AiboRepository.savePersonality(aiboEntity) {
            skin = skinId
            theme = themeId
        }
        Logger.d("PersonaController onSwitchSkin perform: $aiboId, $skinId, $themeId")
        // Joins modelPath onto the appearance's path, and File resolves a relative result against
        // the working directory.
        return File(appearanceEntity.path, themeEntity.modelPath).absolutePath
    }

}
