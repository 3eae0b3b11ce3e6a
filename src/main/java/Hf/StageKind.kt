package Hf

/** Kinds of stage; key names the stage's settings. */
enum class StageKind(@JvmField val key: String) {
    ASSISTANT("assistant"),
}
