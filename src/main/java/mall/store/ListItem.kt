/*
 * Holds an immutable proto3 product entry made of scalar fields, two nullable Double prices, a
 * string tag list and unknown fields kept from decoding. price and discountPrice default to null
 * rather than 0.0, so an unset price stays distinguishable from a zero one in equality, hashing
 * and toString. equals, hashCode and toString visit the fields in one fixed order, and the
 * companion ADAPTER and CREATOR supply wire and Parcelable support.
 */
package mall.store

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class ListItem(
  @JvmField
  public val productId: Long = 0L,
  @JvmField
  public val cover: String = "",
  @JvmField
  public val name: String = "",
  @JvmField
  public val code: String = "",
  @JvmField
  public val price: Double? = null,
  @JvmField
  public val discountPrice: Double? = null,
  @JvmField
  public val packaged: Boolean = false,
  @JvmField
  public val limitTime: String = "",
  tags: List<String> = emptyList(),
  productType: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ListItem, Nothing>(ADAPTER, unknownFields) {
  @JvmField
  public val productType: String = productType

  /**
   * tags is kept as an immutable copy of the caller's list, so later changes to that list do not
   * alter this message or its cached hash.
   */
  @JvmField
  public val tags: List<String> = immutableCopyOf("tags", tags)

  public override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListItem) return false
    if (unknownFields != other.unknownFields) return false
    if (productId != other.productId) return false
    if (cover != other.cover) return false
    if (name != other.name) return false
    if (code != other.code) return false
    if (price != other.price) return false
    if (discountPrice != other.discountPrice) return false
    if (packaged != other.packaged) return false
    if (limitTime != other.limitTime) return false
    if (tags != other.tags) return false
    if (productType != other.productType) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // The hash folds each field in with a multiplier of 37, in the same order as equals. It is
    // computed once and cached in the AndroidMessage hashCode field, where 0 means not yet
    // computed.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + productId.hashCode()
      result = result * 37 + cover.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + code.hashCode()
      // A null price contributes 0 to the hash, which agrees with equals, where two null prices
      // compare equal.
      result = result * 37 + (price?.hashCode() ?: 0)
      result = result * 37 + (discountPrice?.hashCode() ?: 0)
      result = result * 37 + packaged.hashCode()
      result = result * 37 + limitTime.hashCode()
      result = result * 37 + tags.hashCode()
      result = result * 37 + productType.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // productId is labelled id in the output.
    result += """id=$productId"""
    result += """cover=${sanitize(cover)}"""
    result += """name=${sanitize(name)}"""
    result += """code=${sanitize(code)}"""
    // Null prices and an empty tag list are left out of the text entirely, while empty strings and
    // false are still printed.
    if (price != null) result += """price=${price}"""
    if (discountPrice != null) result += """discount_price=${discountPrice}"""
    result += """packaged=${packaged}"""
    result += """limit_time=${sanitize(limitTime)}"""
    if (tags.isNotEmpty()) result += """tags=${sanitize(tags)}"""
    result += """product_type=${sanitize(productType)}"""
    return result.joinToString(prefix = "GoodsReply{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField public val ADAPTER: GoodsReplyAdapter = GoodsReplyAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      ListItem::class,
      "type.googleapis.com/com.obvinor.app.api.mall.store.GoodsReply",
      Syntax.PROTO_3,
      null,
      "mall-go-api/mall/store.proto"
    )

    @JvmField public val CREATOR: Parcelable.Creator<ListItem> =
        AndroidMessage.Companion.newCreator(ADAPTER)
  }
}
