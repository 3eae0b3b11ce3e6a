/*
 * Holds an immutable proto3 reply that carries a list of TagCategoryItem entries and unknown
 * fields. The list is stored as an immutable copy of the constructor argument. Equality and
 * hashing compare it element by element together with the unknown bytes, and the companion ADAPTER
 * and CREATOR give wire and Parcelable support.
 */
package mall.store

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

public class TagCategoriesReply(
  tagCategories: List<TagCategoryItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<TagCategoriesReply, Nothing>(ADAPTER, unknownFields) {
  @JvmField
  public val tagCategories: List<TagCategoryItem> = immutableCopyOf("tag_categories", tagCategories)

  public override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TagCategoriesReply) return false
    if (unknownFields != other.unknownFields) return false
    if (tagCategories != other.tagCategories) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is computed once and cached in the AndroidMessage hashCode field; 0 marks it as
    // unset, so an actual hash of 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tagCategories.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so an empty reply prints as just the prefix and the closing
    // brace.
    if (tagCategories.isNotEmpty()) result += """tag_categories=$tagCategories"""
    return result.joinToString(prefix = "ListTagCategoriesReply{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField public val ADAPTER: TagCategoriesReplyAdapter = TagCategoriesReplyAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      TagCategoriesReply::class,
      "type.googleapis.com/com.obvinor.app.api.mall.store.ListTagCategoriesReply",
      Syntax.PROTO_3,
      null,
      "mall-go-api/mall/store.proto"
    )

    @JvmField public val CREATOR: Parcelable.Creator<TagCategoriesReply> =
        AndroidMessage.Companion.newCreator(ADAPTER)
  }
}
