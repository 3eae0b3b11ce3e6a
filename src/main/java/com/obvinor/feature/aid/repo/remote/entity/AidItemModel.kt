/*
 * Describes one row of the help list. A row is either a category heading or an item, and the type
 * field tells them apart. Each factory creates an empty instance and fills in only the fields that
 * kind of row uses.
 */
package com.obvinor.feature.aid.repo.remote.entity

/**
 * 帮助中心条目数据实体类
 */
class AidItemModel(

    var type: Int = 0,
    var title: String? = null,
    var summary: String? = null,
    var typeId: String? = null

) {

    companion object {

        /**
         * A heading row; only title is set on it.
         */
        const val TYPE_CATEGORY: Int = 3
        const val TYPE_ITEM: Int = 1

        fun createCategory(title: String): AidItemModel {
            return AidItemModel()
                .apply {
                    type = TYPE_CATEGORY
                    this.title = title
                }
        }

        /**
         * An item that carries its link in summary and leaves typeId null.
         */
        fun createItem(title: String, link: String): AidItemModel {
            return AidItemModel()
                .apply {
                    type = TYPE_ITEM
                    this.title = title
                    summary = link
                }
        }

        /**
         * An item that points to a type id instead of a link, so summary stays null. catId may
         * itself be null.
         */
        fun fromItemTypeId(title: String, catId: String?): AidItemModel {
            return AidItemModel().apply {
                type = TYPE_ITEM
                this.title = title
                typeId = catId
            }
        }
    }

    override fun toString(): String =
        "AidItemModel{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", typeId='" + typeId + '\'' +
                '}'
}
