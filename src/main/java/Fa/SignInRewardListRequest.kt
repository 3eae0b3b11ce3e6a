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
class SignInRewardListRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SignInRewardListRequest, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SignInRewardListRequest) return false
    return unknownFields == other.unknownFields
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "SignInRewardListRequest{}"

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SignInRewardListRequest> = object : ProtoAdapter<SignInRewardListRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      SignInRewardListRequest::class,
      "type.googleapis.com/com.obvinor.app.api.activity.manage.sign.SignInRewardListRequest",
      Syntax.PROTO_3,
      null,
      "app-go-api/activity/manage/sign.proto"
    ) {
      override fun encodedSize(value: SignInRewardListRequest): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: SignInRewardListRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SignInRewardListRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SignInRewardListRequest {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        return SignInRewardListRequest(unknownFields = reader.endMessageAndGetUnknownFields(token))
      }

      override fun redact(value: SignInRewardListRequest): SignInRewardListRequest = SignInRewardListRequest(unknownFields = ByteString.EMPTY)
    }
  }
}
