package entity

/**
 * A city of the city database: its name and its full pinyin spelling. [pinyin] is the upper-case
 * initial the city list groups and indexes by.
 */
data class City(val name: String, val spell: String) {
    val pinyin: String
        get() = spell.take(1).uppercase()
}
