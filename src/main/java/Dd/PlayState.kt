package Dd

/** What FastAudioPlayer is doing. */
enum class PlayState { PLAY, STOP }
