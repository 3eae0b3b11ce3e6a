/*
 * Holds an immutable proto3 message with one string field, serialNumber, plus any unknown fields
 * kept from decoding. Encoding and decoding go through the companion ADAPTER, which AndroidMessage
 * also uses to write and read the message as a Parcelable through CREATOR. Equality and hashing
 * cover both the field and the unknown bytes.
 */
package mall.store

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class CancelOrderRequest(
  @JvmField
  public val serialNumber: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CancelOrderRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Making a changed copy through a builder is not supported, because this call always throws; new
   * values must be built with the constructor.
   */
  public override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelOrderRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (serialNumber != other.serialNumber) return false
    return true
  }

  public override fun hashCode(): Int {
    // AndroidMessage caches the hash in a field where 0 means not yet computed, so a message whose
    // real hash is 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + serialNumber.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """serial_number=${sanitize(serialNumber)}"""
    return result.joinToString(prefix = "CancelOrderRequest{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField public val ADAPTER: CancelOrderRequestAdapter = CancelOrderRequestAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      CancelOrderRequest::class,
      "type.googleapis.com/com.obvinor.app.api.mall.store.CancelOrderRequest",
      Syntax.PROTO_3,
      null,
      "mall-go-api/mall/store.proto"
    )

    @JvmField public val CREATOR: Parcelable.Creator<CancelOrderRequest> =
        AndroidMessage.Companion.newCreator(ADAPTER)
  }
}
