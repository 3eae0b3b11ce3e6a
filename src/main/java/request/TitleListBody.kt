package request

import com.google.gson.annotations.SerializedName

/**
 * Body of the title update: the ids of the titles the user wears, in the order chosen.
 */
data class TitleListBody(
    @SerializedName("TitleIds")
    val titleIds: List<String>
)
