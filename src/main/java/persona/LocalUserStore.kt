package persona

/**
 * What the persona knows of its user without an account: birthday and career.
 */
interface LocalUserStore {
    var birthday: Long
    val career: CareerType
}
