package persona

/**
 * Tuning of random reactions: their chance and the least time between two.
 */
interface PersonaDebugStore {
    var randomProbability: Float
    var minTriggerMillis: Long
}
