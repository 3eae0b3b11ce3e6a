/*
 * Holds a proto3 message of three strings, createAt, tabCode and key, each defaulting to empty,
 * plus unknown fields kept from decoding. The companion's ADAPTER, built from StringTripleAdapter
 * under the schema name ExchangeRecordReply, does all encoding and decoding and also backs the
 * Parcelable CREATOR. copy is the way to derive a changed instance.
 */
package mall.store

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.internal.sanitize
import okio.ByteString

class CodeInput(
  public val createAt: String = "",
  public val tabCode: String = "",
  public val key: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CodeInput, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields is compared first, so two messages with the same three strings still differ if
   * one carries extra unrecognised tags.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CodeInput) return false
    if (unknownFields != other.unknownFields) return false
    if (createAt != other.createAt) return false
    if (tabCode != other.tabCode) return false
    if (key != other.key) return false
    return true
  }

  /**
   * Computed once and cached in the base class's hashCode field. A hash that comes out as 0 is
   * recomputed on each call, and the multiplications by 37 wrap silently on overflow.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + createAt.hashCode()
      result = result * 37 + tabCode.hashCode()
      result = result * 37 + key.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * All three strings are printed even when empty, each escaped by sanitize. unknownFields is left
   * out of the text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """create_at=${sanitize(createAt)}"""
    result += """tab_code=${sanitize(tabCode)}"""
    result += """key=${sanitize(key)}"""
    return result.joinToString(prefix = "ExchangeRecordReply{", separator = ", ", postfix = "}")
  }

  public fun copy(
    createAt: String = this.createAt,
    tabCode: String = this.tabCode,
    key: String = this.key,
    unknownFields: ByteString = this.unknownFields
  ): CodeInput = CodeInput(createAt, tabCode, key, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CodeInput> = StringTripleAdapter(
        FieldEncoding.LENGTH_DELIMITED,
        CodeInput::class,
        "type.googleapis.com/com.obvinor.app.api.mall.store.ExchangeRecordReply",
        PROTO_3,
        null,
        "mall-go-api/mall/store.proto"
    )

    // Created after ADAPTER because companion properties initialise in declaration order and
    // newCreator reads the adapter.
    @JvmField
    public val CREATOR: Parcelable.Creator<CodeInput> = AndroidMessage.newCreator(ADAPTER)
  }
}
