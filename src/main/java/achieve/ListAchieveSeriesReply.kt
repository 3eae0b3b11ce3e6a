/*
 * Models one page of achievement-series results: page number, page size, total count and the
 * GetAchieveSeriesInfoReply entries, plus unknown bytes. Serialisation goes through the
 * TravelSummaryAdapter stored in the companion. equals, hashCode and toString follow the same
 * pattern as the entry message.
 */
package achieve

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class ListAchieveSeriesReply(
    val page: Int,
    val pageSize: Int,
    val total: Int,
    content: List<GetAchieveSeriesInfoReply>,
    unknownFields: ByteString
) : AndroidMessage<ListAchieveSeriesReply, Nothing>(ADAPTER, unknownFields) {
    /**
     * The content argument is passed through immutableCopyOf, and only this property is kept.
     */
    val content: List<GetAchieveSeriesInfoReply> = immutableCopyOf("content", content)

    override fun newBuilder(): Nothing {
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ListAchieveSeriesReply) return false
      // Compares unknown bytes first, then each field; content is compared element by element
      // through the entries' own equals.
      return unknownFields == other.unknownFields
          && page == other.page
          && pageSize == other.pageSize
          && total == other.total
          && content == other.content
    }

    override fun hashCode(): Int {
      val result = this.hashCode
      // Zero marks an uncomputed hash, so the fold below runs again whenever the combined value is
      // 0.
      if (result != 0) return result
      var newresult = unknownFields.hashCode()
      newresult = newresult * 37 + page.hashCode()
      newresult = newresult * 37 + pageSize.hashCode()
      newresult = newresult * 37 + total.hashCode()
      newresult = newresult * 37 + content.hashCode()
      this.hashCode = newresult
      return newresult
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """page=$page"""
      result += """page_size=$pageSize"""
      result += """total=$total"""
      // An empty content list is left out of the text, while page, page_size and total always
      // print.
      if (content.isNotEmpty()) result += """content=$content"""
      return result.joinToString(prefix = "ListAchieveSeriesReply{", separator = ", ", postfix = "}")
    }

    companion object {
      @JvmField
      val ADAPTER: TravelSummaryAdapter = TravelSummaryAdapter(
          FieldEncoding.LENGTH_DELIMITED,
          ListAchieveSeriesReply::class,
          "type.googleapis.com/com.obvinor.app.api.general.achieve.ListAchieveSeriesReply",
          Syntax.PROTO_3,
          null,
          "app-go-api/achieve/achieve.proto"
      )

      @JvmField
      val CREATOR: Parcelable.Creator<ListAchieveSeriesReply> = AndroidMessage.newCreator(ADAPTER)
    }
  }
