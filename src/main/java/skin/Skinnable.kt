package skin

/**
 * A view that re-reads its colours and drawables from the current theme skin.
 */
interface Skinnable {
    fun applySkin()
}
