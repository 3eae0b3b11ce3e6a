package pd

/** Where the chat's voice recording stands. */
enum class RecordAudioStatus { INIT, RECORDING, RECORDED }
