package Dd

/** One piece of audio for FastAudioPlayer: an id and the path it plays from. */
data class AudioData(val id: String, val path: String)
