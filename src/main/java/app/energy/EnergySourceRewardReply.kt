/*
 * Describes a reward as an immutable protobuf message: a numeric id, a count, and four text fields
 * named code, name, cover and desc. ADAPTER handles the byte form and CREATOR parcels through it.
 * The constructor takes num before id, while equals, hashCode and toString all walk the fields in
 * protobuf field-number order.
 */
package app.energy

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The string fields are non-null. After decoding, an absent text field arrives as an empty string.
 */
class EnergySourceRewardReply(
  @JvmField
  val num: Int,
  @JvmField
  val id: Long,
  @JvmField
  val code: String,
  @JvmField
  val name: String,
  @JvmField
  val cover: String,
  @JvmField
  val desc: String,
  unknownFields: ByteString,
) : AndroidMessage<EnergySourceRewardReply, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EnergySourceRewardReply) return false
    // Unknown bytes count toward equality, so a reply that carried extra fields never equals one
    // rebuilt without them.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (code != other.code) return false
    if (name != other.name) return false
    if (cover != other.cover) return false
    if (num != other.num) return false
    if (desc != other.desc) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks the hash as not yet computed in the base class field, so a hash that happens to
    // be 0 is rebuilt on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + code.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + cover.hashCode()
      result = result * 37 + num.hashCode()
      result = result * 37 + desc.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Every field prints in full, so empty strings show as bare labels such as code=, and desc can
   * make the text long.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${id}"""
    result += """code=${code}"""
    result += """name=${name}"""
    result += """cover=${cover}"""
    result += """num=${num}"""
    result += """desc=${desc}"""
    return result.joinToString(prefix = "EnergySourceRewardReply{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: EnergySourceRewardReplyAdapter = EnergySourceRewardReplyAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      EnergySourceRewardReply::class, 
      "type.googleapis.com/com.obvinor.app.api.general.energy.EnergySourceRewardReply", 
      Syntax.PROTO_3, 
      null, 
      "app-go-api/energy/energy.proto"
    )

    @JvmField
    val CREATOR: Parcelable.Creator<EnergySourceRewardReply> = AndroidMessage.newCreator(ADAPTER)
  }
}
