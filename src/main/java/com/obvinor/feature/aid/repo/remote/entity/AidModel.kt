/*
 * Holds one help entry parsed from JSON with Gson. Each SerializedName maps a capitalized JSON key
 * onto a property. Every constructor parameter has a default, so Kotlin also generates a
 * no-argument constructor. Keys missing from the JSON therefore leave the property at its default:
 * null, false or 0.
 */
package com.obvinor.feature.aid.repo.remote.entity

import com.google.gson.annotations.SerializedName

/**
 * 帮助中心数据实体类
 */
data class AidModel(

    @SerializedName("HelpEntryTypeId")
    var helpEntryTypeId: String? = null,

    @SerializedName("Answer")
    var answer: String? = null,

    @SerializedName("CreationDate")
    var creationDate: String? = null,

    @SerializedName("InstructionPictureSource")
    var instructionPictureSource: String? = null,

    @SerializedName("IsCommon")
    var isCommon: Boolean = false,

    @SerializedName("HelpEntryId")
    var helpEntryId: String? = null,

    @SerializedName("ModifyDate")
    var modifyDate: String? = null,

    @SerializedName("HelpEntryType")
    var helpEntryType: String? = null,

    @SerializedName("Question")
    var question: String? = null,

    @SerializedName("Index")
    var index: Int = 0,

    @SerializedName("Tags")
    var tags: List<String>? = null

) {
    /**
     * Builds a string such as Help{helpEntryTypeId = 'a',answer = 'null',…,index = '0',tags = '[x,
     * y]'}. Every value, even booleans and numbers, is quoted, and there is no space after each
     * comma. The '\''.toString() calls only turn the quote character into a String.
     */
    override fun toString(): String {
        return "Help{" +
                "helpEntryTypeId = '" + helpEntryTypeId + '\''.toString() +
                ",answer = '" + answer + '\''.toString() +
                ",creationDate = '" + creationDate + '\''.toString() +
                ",instructionPictureSource = '" + instructionPictureSource + '\''.toString() +
                ",isCommon = '" + isCommon + '\''.toString() +
                ",helpEntryId = '" + helpEntryId + '\''.toString() +
                ",modifyDate = '" + modifyDate + '\''.toString() +
                ",helpEntryType = '" + helpEntryType + '\''.toString() +
                ",question = '" + question + '\''.toString() +
                ",index = '" + index + '\''.toString() +
                ",tags = '" + tags + '\''.toString() +
                "}"
    }
}
