/*
 * Holds one 64-bit id as an immutable protobuf message that Wire can serialize and Android can
 * parcel. The companion ADAPTER does the byte encoding, and CREATOR builds parcels on top of that
 * same adapter.
 */
package app.energy

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * unknownFields carries the bytes of field numbers this class does not declare, so encoding the
 * message again keeps them.
 */
class EnergySourceRecordIdRequest(
  @JvmField
  val id: Long,
  unknownFields: ByteString,
) : AndroidMessage<EnergySourceRecordIdRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * This always throws AssertionError, so copies are made through the constructor instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EnergySourceRecordIdRequest) return false
    // Unknown bytes take part in equality, so two requests with the same id but different unread
    // fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, where 0 means not yet computed. A hash that
    // comes out as exactly 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${id}"""
    return result.joinToString(prefix = "EnergySourceRecordIdRequest{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: EnergySourceRecordIdRequestAdapter = EnergySourceRecordIdRequestAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      EnergySourceRecordIdRequest::class, 
      "type.googleapis.com/com.obvinor.app.api.general.energy.EnergySourceRecordIdRequest", 
      Syntax.PROTO_3, 
      null, 
      "app-go-api/energy/energy.proto"
    )

    @JvmField
    val CREATOR: Parcelable.Creator<EnergySourceRecordIdRequest> = AndroidMessage.newCreator(ADAPTER)
  }
}
