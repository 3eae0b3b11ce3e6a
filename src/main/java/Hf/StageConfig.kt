package Hf

/** The stage's settings for one kind of stage. Stand-in for the stage engine. */
class StageConfig(@JvmField val kind: StageKind)
