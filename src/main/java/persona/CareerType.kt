package persona

/** The user's career, stored by ordinal. */
enum class CareerType {
    STUDENT,
    OFFICE,
    SOHO
}
