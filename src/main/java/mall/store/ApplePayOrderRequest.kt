/*
 * Holds an immutable proto3 request message with four string fields, each defaulting to empty,
 * plus any unknown fields kept from decoding. Encoding, decoding, sizing and parcelling all go
 * through the companion's ADAPTER, so ApplePayOrderRequestAdapter must stay in step with the
 * constructor's fields. copy is the way to derive a changed instance, since newBuilder only
 * throws.
 */
package mall.store

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ApplePayOrderRequest(
  public val serialNumber: String = "",
  public val receipt: String = "",
  public val productCode: String = "",
  public val channel: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ApplePayOrderRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin source, and it throws if reached anyway, so build changed instances with
   * copy instead.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApplePayOrderRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (serialNumber != other.serialNumber) return false
    if (receipt != other.receipt) return false
    if (productCode != other.productCode) return false
    if (channel != other.channel) return false
    return true
  }

  /**
   * The hash is kept in the base class's cached hashCode field, so it is computed once per
   * instance. A result that happens to be 0 looks the same as "not yet computed" and is recomputed
   * on every call. Overflow in the multiply-by-37 steps wraps silently.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + serialNumber.hashCode()
      result = result * 37 + receipt.hashCode()
      result = result * 37 + productCode.hashCode()
      result = result * 37 + channel.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Every string field is printed even when empty. Each goes through sanitize so that commas or
   * braces inside a value don't blur the field boundaries.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """serial_number=${sanitize(serialNumber)}"""
    result += """receipt=${sanitize(receipt)}"""
    result += """product_code=${sanitize(productCode)}"""
    result += """channel=${sanitize(channel)}"""
    return result.joinToString(prefix = "ApplePayOrderRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    serialNumber: String = this.serialNumber,
    receipt: String = this.receipt,
    productCode: String = this.productCode,
    channel: String = this.channel,
    unknownFields: ByteString = this.unknownFields
  ): ApplePayOrderRequest = ApplePayOrderRequest(serialNumber, receipt, productCode, channel,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ApplePayOrderRequest> = ApplePayOrderRequestAdapter(
        FieldEncoding.LENGTH_DELIMITED,
        ApplePayOrderRequest::class,
        "type.googleapis.com/com.obvinor.app.api.mall.store.ApplePayOrderRequest",
        PROTO_3,
        null,
        "mall-go-api/mall/store.proto"
    )

    // Declared after ADAPTER because companion properties initialise in order, and CREATOR needs
    // ADAPTER to be non-null when it is built.
    @JvmField
    public val CREATOR: Parcelable.Creator<ApplePayOrderRequest> = AndroidMessage.newCreator(ADAPTER)
  }
}
