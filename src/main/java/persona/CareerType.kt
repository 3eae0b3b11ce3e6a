package persona

/** The user's career, stored by ordinal. */
enum class CareerType {
    SOHO
}
