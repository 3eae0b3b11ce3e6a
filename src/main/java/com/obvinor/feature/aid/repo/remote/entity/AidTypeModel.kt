/*
 * Gson model of one help entry type from the remote service, grouping its entries under a type id
 * and name and flagging whether it is an introduction.
 */
package com.obvinor.feature.aid.repo.remote.entity

import com.google.gson.annotations.SerializedName

data class AidTypeModel(
    @SerializedName("HelpEntryTypeId")
    var helpEntryTypeId: String? = null,

    @SerializedName("HelpEntryTypeName")
    var helpEntryTypeName: String? = null,

    @SerializedName("HelpEntries")
    var aidEntries: List<AidModel>? = null,

    @SerializedName("IsIntroduction")
    var isIntroduction: Boolean = false
){
    /**
     * Quotes each value, so a null field prints as 'null' and false as 'false'.
     */
    override fun toString(): String {
        return "HelpType{" +
                "helpEntryTypeId = '" + helpEntryTypeId + '\''.toString() +
                ",helpEntryTypeName = '" + helpEntryTypeName + '\''.toString() +
                ",aidEntries = '" + aidEntries + '\''.toString() +
                ",isIntroduction = '" + isIntroduction + '\''.toString() +
                "}"
    }
}
