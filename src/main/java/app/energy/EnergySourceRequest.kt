/*
 * Carries a model id and a position as an immutable protobuf message for Wire and Android parcels.
 * ADAPTER encodes it and CREATOR parcels through that adapter. Equality and hashing cover both
 * fields plus any unknown bytes.
 */
package app.energy

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import okio.ByteString

class EnergySourceRequest(
  @JvmField
  val position: Int,
  unknownFields: ByteString,
  @JvmField
  val modelId: Long,
) : AndroidMessage<EnergySourceRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * The argument order differs: modelId comes first here, while the primary constructor starts
   * with position. This constructor always starts with no unknown fields.
   */
  constructor(modelId: Long, position: Int) : this(position, ByteString.EMPTY, modelId)

  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EnergySourceRequest) return false
    if (unknownFields != other.unknownFields) return false
    // Unknown bytes are compared first, so equal field values with different retained bytes still
    // make the messages unequal.
    if (modelId != other.modelId) return false
    if (position != other.position) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Fields are folded in, modelId and then position, with each step multiplying the running
      // value by 37. The result is cached unless it comes out as 0.
      result = result * 37 + modelId.hashCode()
      result = result * 37 + position.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Labels use the protobuf field names, for example EnergySourceRequest{model_id=7,
    // position=2}.
    result += """model_id=${modelId}"""
    result += """position=${position}"""
    return result.joinToString(prefix = "EnergySourceRequest{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: EnergySourceRequestAdapter = EnergySourceRequestAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      EnergySourceRequest::class, 
      "type.googleapis.com/com.obvinor.app.api.general.energy.EnergySourceRequest", 
      Syntax.PROTO_3, 
      null, 
      "app-go-api/energy/energy.proto"
    )

    @JvmField
    val CREATOR: Parcelable.Creator<EnergySourceRequest> = AndroidMessage.newCreator(ADAPTER)
  }
}
