package util

/** Checks of texts the user screens read from the stored profile. */
object StringChecks {
    /** Whether the text has a character other than white space. */
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()
}
