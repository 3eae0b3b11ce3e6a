package item

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the city list: a section title (type 1), the located-city item (type 2), a hot city
 * (type 3) or a city (type 4). [section] is the text the side index matches by its first character.
 */
class CityItem(val type: Int, val name: String, val section: String) : MultiItemEntity {

    /** A section title. */
    constructor(section: String) : this(TYPE_TITLE, section, section)

    /** An item with no city of its own (the located city), listed under the locate title. */
    constructor(type: Int) : this(type, "", "定位城市")

    /** A city row, matched by its name. */
    constructor(type: Int, name: String) : this(type, name, name)

    override fun getItemType(): Int = type

    override fun toString(): String = "CityItem(type=$type, name=$name)"

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_LOCATE = 2
        const val TYPE_HOT = 3
        const val TYPE_CITY = 4
    }
}
