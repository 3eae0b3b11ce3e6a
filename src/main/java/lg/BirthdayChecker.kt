package lg

/** Tells whether today is the user's birthday. */
interface BirthdayChecker {
    fun checkBirthdayToday(block: (Boolean) -> Unit)
}
