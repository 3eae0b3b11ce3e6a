package personamodel

/** An action pack of a persona: its name, stage, and voice languages ("|"-separated). */
data class ActionPackInfo(
    val persona: String,
    val machineName: String,
    val name: String,
    val voiceLanguages: String,
    val level: Int,
)
