/*
 * Holds a proto3 paging request: a list of category strings, an optional rule, page and page size
 * numbers, and an optional order, plus unknown fields kept from decoding. Serialization and
 * parcelling go through CategoryListAdapter via ADAPTER. The list is stored as an immutable copy,
 * so later edits to the caller's list don't alter the message. Its toString and type URL use the
 * schema name GetProductPageByTagsWithRuleV2Request rather than the Kotlin class name.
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

class CategoryListValue(
  categories: List<String> = emptyList(),
  public val rule: CategoryTagsRuleInfo? = null,
  public val page: Int = 0,
  public val pageSize: Int = 0,
  public val order: ItemKind? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CategoryListValue, Nothing>(ADAPTER, unknownFields) {
  /**
   * immutableCopyOf takes the property name for its error message and rejects lists holding null.
   */
  public val categories: List<String> = immutableCopyOf("categories", categories)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Lists compare by content and order, so two messages with the same categories in a different
   * order are unequal. A null rule or order only equals null.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CategoryListValue) return false
    if (unknownFields != other.unknownFields) return false
    if (categories != other.categories) return false
    if (rule != other.rule) return false
    if (page != other.page) return false
    if (pageSize != other.pageSize) return false
    if (order != other.order) return false
    return true
  }

  /**
   * A null rule or order contributes 0, and page and pageSize are added as raw ints. For example,
   * with h as the hash after rule, page 2 and pageSize 20 give (h*37 + 2)*37 + 20 before order is
   * folded in. The result is cached in the base class's hashCode field and recomputed only while
   * it is 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + categories.hashCode()
      result = result * 37 + (rule?.hashCode() ?: 0)
      result = result * 37 + page
      result = result * 37 + pageSize
      result = result * 37 + (order?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Categories and the nullable fields are printed only when set, while page and page_size always
   * appear, even at 0.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (categories.isNotEmpty()) result += """categories=${sanitize(categories)}"""
    if (rule != null) result += """rule=$rule"""
    result += """page=$page"""
    result += """page_size=$pageSize"""
    if (order != null) result += """order=$order"""
    return result.joinToString(prefix = "GetProductPageByTagsWithRuleV2Request{", separator = ", ",
        postfix = "}")
  }

  public fun copy(
    categories: List<String> = this.categories,
    rule: CategoryTagsRuleInfo? = this.rule,
    page: Int = this.page,
    pageSize: Int = this.pageSize,
    order: ItemKind? = this.order,
    unknownFields: ByteString = this.unknownFields
  ): CategoryListValue = CategoryListValue(categories, rule, page, pageSize, order, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CategoryListValue> = CategoryListAdapter(
        FieldEncoding.LENGTH_DELIMITED,
        CategoryListValue::class,
        "type.googleapis.com/com.obvinor.app.api.mall.store.GetProductPageByTagsWithRuleV2Request",
        PROTO_3,
        null,
        "mall-go-api/mall/store.proto"
    )

    // Must stay below ADAPTER, because companion properties initialise top to bottom and
    // newCreator needs the adapter.
    @JvmField
    public val CREATOR: Parcelable.Creator<CategoryListValue> = AndroidMessage.newCreator(ADAPTER)
  }
}
