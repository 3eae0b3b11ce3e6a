/*
 * Holds an immutable proto3 message that pairs a productCode string with an Int amount, plus
 * unknown fields kept from decoding. Both fields default to their proto3 zero values, "" and 0.
 * Serialization and Parcelable support come from the companion ADAPTER and CREATOR, while equals,
 * hashCode and toString here all take productCode before amount.
 */
package mall.store

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class CouponItem(
  @JvmField
  public val amount: Int = 0,
  @JvmField
  public val productCode: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CouponItem, Nothing>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CouponItem) return false
    // Two items with the same code and amount but different unknown bytes are not equal, because
    // unknownFields is checked first.
    if (unknownFields != other.unknownFields) return false
    if (productCode != other.productCode) return false
    return amount == other.amount
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + productCode.hashCode()
      result = result * 37 + amount.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize escapes delimiter characters in the code so the comma-separated output stays
    // readable; amount is an Int and needs no escaping.
    result += """product_code=${sanitize(productCode)}"""
    result += """amount=$amount"""
    return result.joinToString(prefix = "ProductOrderContentRequest{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField public val ADAPTER: ProductOrderContentRequestAdapter =
        ProductOrderContentRequestAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      CouponItem::class,
      "type.googleapis.com/com.obvinor.app.api.mall.store.ProductOrderContentRequest",
      Syntax.PROTO_3,
      null,
      "mall-go-api/mall/store.proto"
    )

    @JvmField public val CREATOR: Parcelable.Creator<CouponItem> =
        AndroidMessage.Companion.newCreator(ADAPTER)
  }
}
