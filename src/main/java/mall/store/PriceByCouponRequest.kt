/*
 * Holds an immutable proto3 price request made of a list of CouponItem entries and a list of user
 * coupon ids, plus unknown fields. Both lists are stored as immutable copies of the constructor
 * arguments, and equality and hashing compare them element by element in order. The companion
 * ADAPTER and CREATOR give wire and Parcelable support.
 */
package mall.store

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

public class PriceByCouponRequest(
  list: List<CouponItem> = emptyList(),
  userCouponId: List<Int?> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PriceByCouponRequest, Nothing>(ADAPTER, unknownFields) {
  @JvmField
  public val list: List<CouponItem> = immutableCopyOf("list", list)

  @JvmField
  public val userCouponId: List<Int?> = immutableCopyOf("user_coupon_id", userCouponId)

  public override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PriceByCouponRequest) return false
    if (unknownFields != other.unknownFields) return false
    // List equality depends on order: the same coupons in a different order make the two requests
    // unequal.
    if (list != other.list) return false
    if (userCouponId != other.userCouponId) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + list.hashCode()
      result = result * 37 + userCouponId.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty lists are omitted, so a request with both lists empty prints only the prefix and the
    // closing brace.
    if (list.isNotEmpty()) result += """list=$list"""
    if (userCouponId.isNotEmpty()) result += """user_coupon_id=$userCouponId"""
    return result.joinToString(prefix = "GetPriceByProductContentAndUserCouponIdRequest{", separator = ", ",
        postfix = "}")
  }

  public companion object {
    @JvmField public val ADAPTER: ProductOrderCouponCodec = ProductOrderCouponCodec(
      FieldEncoding.LENGTH_DELIMITED,
      PriceByCouponRequest::class,
      "type.googleapis.com/com.obvinor.app.api.mall.store.GetPriceByProductContentAndUserCouponIdRequest",
      Syntax.PROTO_3,
      null,
      "mall-go-api/mall/store.proto"
    )

    @JvmField public val CREATOR: Parcelable.Creator<PriceByCouponRequest> =
        AndroidMessage.Companion.newCreator(ADAPTER)
  }
}
