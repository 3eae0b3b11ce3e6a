package Fa

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Message of the SignInReward service. The app reads none of its fields, so every field is kept as
 * unknown bytes and written back unchanged.
 */
class SignInRewardRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SignInRewardRequest, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SignInRewardRequest) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "SignInRewardRequest{}"

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SignInRewardRequest> = object : ProtoAdapter<SignInRewardRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      SignInRewardRequest::class,
      "type.googleapis.com/com.obvinor.app.api.activity.manage.sign.SignInRewardRequest",
      Syntax.PROTO_3,
      null,
      "app-go-api/activity/manage/sign.proto"
    ) {
      override fun encodedSize(value: SignInRewardRequest): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: SignInRewardRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SignInRewardRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SignInRewardRequest {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        return SignInRewardRequest(unknownFields = reader.endMessageAndGetUnknownFields(token))
      }

      override fun redact(value: SignInRewardRequest): SignInRewardRequest = SignInRewardRequest(unknownFields = ByteString.EMPTY)
    }
  }
}
