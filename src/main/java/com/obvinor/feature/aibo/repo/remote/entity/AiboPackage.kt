/*
 * Describes a downloadable package as parsed by Gson, and builds local packages from an Appearance
 * or ActionPack through the companion factories. The type and status integers take the values of
 * the companion constants. The factories store the source object in appearance or actionPack,
 * which sit outside the constructor, so the hand-written equals and hashCode ignore them while
 * toString prints them.
 */
package com.obvinor.feature.aibo.repo.remote.entity

import com.google.gson.annotations.SerializedName
import model.ActionPack
import model.Appearance

data class AiboPackage(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("assistId")
    val assistId: Int = 0,
    @SerializedName("goodsCover")
    val avatar: String = "",
    @SerializedName("code")
    val machineName: String = "",
    @SerializedName("fileHash")
    val fileHash: String = "",
    @SerializedName("fileName")
    val name: String = "",
    @SerializedName("fileUrl")
    val fileUrl: String = "",
    @SerializedName("isOwn")
    val isOwn: Boolean = false,
    @SerializedName("sdkVersion")
    val sdkVersion: Int = 3,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("tagsList")
    val tags: List<String> = listOf(),
    @SerializedName("type")
    val type: Int = TYPE_AIBO,
    @SerializedName("version")
    val version: Int = 0
) {
    /**
     * Kept only in source, so it has no effect at runtime and does not limit values to the TYPE_
     * constants.
     */
    @Target(
        AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD,
        AnnotationTarget.LOCAL_VARIABLE
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class AiboPackageType

    /**
     * Likewise a source-only marker for status values.
     */
    @Target(
        AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD,
        AnnotationTarget.LOCAL_VARIABLE
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class AiboPackageStatus

    /**
     * Not a constructor property, so copy() returns a package with this reset to null; within the
     * class only the companion factories set it.
     */
    var appearance: Appearance? = null
        private set
    var actionPack: ActionPack? = null
        private set

    companion object {
        /**
         * Type codes run 0 to 4; TYPE_AIBO is also the default for type.
         */
        const val TYPE_AIBO = 0
        const val TYPE_ACTION_PACK = 1
        const val TYPE_APPEARANCE = 2
        const val TYPE_EXPRESSION = 3
        const val TYPE_ENV = 4

        /**
         * Status codes run 1 to 4, so the default status of 0 matches none of them.
         */
        const val STATUS_AVAILABLE = 1
        const val STATUS_NEED_DOWNLOAD = 2
        const val STATUS_NEED_UPDATE = 3
        const val STATUS_USING = 4

        /**
         * Custom Aibo package.
         */
        fun from(appearance: Appearance, isAibo: Boolean = false): AiboPackage {
            // isAibo picks TYPE_AIBO instead of TYPE_APPEARANCE; id, assistId, avatar and fileUrl
            // keep their defaults.
            return AiboPackage(
                machineName = appearance.machineName,
                name = appearance.name,
                fileHash = appearance.hash,
                type = if (isAibo) TYPE_AIBO else TYPE_APPEARANCE,
                version = appearance.version
            ).also {
                it.appearance = appearance
            }
        }

        /**
         * Custom Action package.
         */
        fun from(actionPack: ActionPack, isAibo: Boolean = false): AiboPackage {
            // Tags are split on commas, so "idle,walk" gives two tags and an empty string gives
            // one empty tag.
            return AiboPackage(
                machineName = actionPack.machineName,
                name = actionPack.name,
                fileHash = actionPack.hash,
                type = if (isAibo) TYPE_AIBO else TYPE_ACTION_PACK,
                version = actionPack.version,
                tags = actionPack.tags.split(",")
            ).also {
                it.actionPack = actionPack
            }
        }
    }

    /**
     * Compares the thirteen constructor properties one by one, so two packages built from
     * different Appearance objects with the same fields are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (javaClass != o?.javaClass) return false
        o as AiboPackage
        if (id != o.id) return false
        if (assistId != o.assistId) return false
        if (avatar != o.avatar) return false
        if (machineName != o.machineName) return false
        if (fileHash != o.fileHash) return false
        if (name != o.name) return false
        if (fileUrl != o.fileUrl) return false
        if (isOwn != o.isOwn) return false
        if (sdkVersion != o.sdkVersion) return false
        if (status != o.status) return false
        if (tags != o.tags) return false
        if (type != o.type) return false
        if (version != o.version) return false
        return true
    }

    /**
     * Folds the same thirteen properties with the usual multiply-by-31 step in the order equals
     * checks them, so equal packages hash alike; Int overflow just wraps.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + assistId
        result = 31 * result + avatar.hashCode()
        result = 31 * result + machineName.hashCode()
        result = 31 * result + fileHash.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + fileUrl.hashCode()
        result = 31 * result + isOwn.hashCode()
        result = 31 * result + sdkVersion
        result = 31 * result + status
        result = 31 * result + tags.hashCode()
        result = 31 * result + type
        result = 31 * result + version
        return result
    }

    override fun toString(): String {
        // Lists the source objects, unlike equals and hashCode.
        return "AiboPackage(id=$id, assistId=$assistId, avatar='$avatar', machineName='$machineName', fileHash='$fileHash', name='$name', isOwn=$isOwn, sdkVersion=$sdkVersion, status=$status, tags=$tags, type=$type, version=$version, appearance=$appearance, actionPack=$actionPack)"
    }
}
