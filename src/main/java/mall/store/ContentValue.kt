/*
 * Holds a proto3 paged reply: a total count, the page and page size, and a list of content
 * strings, plus unknown fields kept from decoding. ContentAdapter, reached through ADAPTER, turns
 * it to and from bytes and backs the Parcelable CREATOR. The constructor stores content as an
 * immutable copy, so the list cannot change after the message is built.
 */
package mall.store

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ContentValue(
  public val total: Int = 0,
  public val page: Int = 0,
  public val pageSize: Int = 0,
  content: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ContentValue, Nothing>(ADAPTER, unknownFields) {
  /**
   * The name passed in only labels the error raised when the list contains null.
   */
  public val content: List<String> = immutableCopyOf("content", content)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * content compares element by element in order, while total, page and pageSize compare as plain
   * ints.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ContentValue) return false
    if (unknownFields != other.unknownFields) return false
    if (total != other.total) return false
    if (page != other.page) return false
    if (pageSize != other.pageSize) return false
    if (content != other.content) return false
    return true
  }

  /**
   * The three ints are mixed in directly. For example, starting from the unknownFields hash h,
   * total 5 gives h*37 + 5, and page and pageSize are then folded in the same way. The value stays
   * cached unless it happens to be 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + total
      result = result * 37 + page
      result = result * 37 + pageSize
      result = result * 37 + content.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The three counts always print, even at 0, while content appears only if it has entries.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """total=$total"""
    result += """page=$page"""
    result += """page_size=$pageSize"""
    if (content.isNotEmpty()) result += """content=${sanitize(content)}"""
    return result.joinToString(prefix = "ListOrderReply{", separator = ", ", postfix = "}")
  }

  public fun copy(
    total: Int = this.total,
    page: Int = this.page,
    pageSize: Int = this.pageSize,
    content: List<String> = this.content,
    unknownFields: ByteString = this.unknownFields
  ): ContentValue = ContentValue(total, page, pageSize, content, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ContentValue> = ContentAdapter(
        FieldEncoding.LENGTH_DELIMITED,
        ContentValue::class,
        "type.googleapis.com/com.obvinor.app.api.mall.store.ListOrderReply",
        PROTO_3,
        null,
        "mall-go-api/mall/store.proto"
    )

    @JvmField
    public val CREATOR: Parcelable.Creator<ContentValue> = AndroidMessage.newCreator(ADAPTER)
  }
}
