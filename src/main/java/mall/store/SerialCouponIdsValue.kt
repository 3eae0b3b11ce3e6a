/*
 * Holds a proto3 request pairing one serial number with a list of user coupon ids, plus unknown
 * fields kept from decoding, under the schema name GetOrderPriceRequest. SerialCouponIdsAdapter,
 * reached through ADAPTER, handles the bytes and the Parcelable CREATOR. The id list is stored as
 * an immutable copy, and copy with a new list goes through the same constructor.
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

class SerialCouponIdsValue(
  public val serialNumber: String = "",
  userCouponId: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SerialCouponIdsValue, Nothing>(ADAPTER, unknownFields) {
  /**
   * The user_coupon_id name only labels the error raised if the passed list contains null.
   */
  public val userCouponId: List<String> = immutableCopyOf("user_coupon_id", userCouponId)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Coupon ids compare in order, so the same ids listed in a different order make the messages
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SerialCouponIdsValue) return false
    if (unknownFields != other.unknownFields) return false
    if (serialNumber != other.serialNumber) return false
    if (userCouponId != other.userCouponId) return false
    return true
  }

  /**
   * The id list hashes through List.hashCode, so even an empty list contributes to the result. The
   * value is cached in the base class's hashCode field unless it comes out as 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + serialNumber.hashCode()
      result = result * 37 + userCouponId.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * serial_number always prints, even when empty, while user_coupon_id is shown only when at least
   * one id is present.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """serial_number=${sanitize(serialNumber)}"""
    if (userCouponId.isNotEmpty()) result += """user_coupon_id=${sanitize(userCouponId)}"""
    return result.joinToString(prefix = "GetOrderPriceRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    serialNumber: String = this.serialNumber,
    userCouponId: List<String> = this.userCouponId,
    unknownFields: ByteString = this.unknownFields
  ): SerialCouponIdsValue = SerialCouponIdsValue(serialNumber, userCouponId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SerialCouponIdsValue> = SerialCouponIdsAdapter(
        FieldEncoding.LENGTH_DELIMITED,
        SerialCouponIdsValue::class,
        "type.googleapis.com/com.obvinor.app.api.mall.store.GetOrderPriceRequest",
        PROTO_3,
        null,
        "mall-go-api/mall/store.proto"
    )

    // Placed after ADAPTER since companion properties initialise in order and newCreator needs the
    // adapter built.
    @JvmField
    public val CREATOR: Parcelable.Creator<SerialCouponIdsValue> = AndroidMessage.newCreator(ADAPTER)
  }
}
