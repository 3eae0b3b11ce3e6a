package Hf

/** The character stage of the AI chat. Stand-in for the stage engine: it shows nothing. */
class StageController
