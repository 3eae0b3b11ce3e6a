package qe

/** The app's two looks: the day theme and the night theme. */
enum class ThemeType {
    DEFAULT,
    NIGHT
}
