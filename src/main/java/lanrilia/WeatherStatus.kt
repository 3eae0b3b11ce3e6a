package lanrilia

/**
 * How a weather widget's data was loaded. Only [SUCCESS] and [CACHED] carry weather to show.
 */
enum class WeatherStatus {
    SUCCESS,
    CACHED,
    LOADING,
    FAILED,
}
