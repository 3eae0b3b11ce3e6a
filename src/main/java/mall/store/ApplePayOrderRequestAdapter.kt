/*
 * Converts ApplePayOrderRequest to and from proto3 wire bytes, with fields 1 to 4 being
 * serialNumber, receipt, productCode and channel. encodedSize must add up exactly what both encode
 * overloads write, because the caller relies on it to size buffers and length prefixes. decode
 * rebuilds the message field by field and keeps unrecognised tags as unknownFields. Both encoders
 * write those bytes back out, so they survive a round trip.
 */
package mall.store

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

class ApplePayOrderRequestAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<ApplePayOrderRequest>,
  typeUrl: String?,
  syntax: Syntax,
  identity: ApplePayOrderRequest?,
  sourceFile: String?
) : ProtoAdapter<ApplePayOrderRequest>(fieldEncoding, type, typeUrl, syntax, identity, sourceFile)  {
  /**
   * Proto3 leaves out fields at their default, so an empty string adds nothing. A non-empty one
   * costs its tag, a varint length and its UTF-8 bytes, e.g. serialNumber "abc" takes 1 + 1 + 3 =
   * 5 bytes.
   */
  override fun encodedSize(`value`: ApplePayOrderRequest): Int {
    var size = value.unknownFields.size
    if (value.serialNumber != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.serialNumber)
    if (value.receipt != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.receipt)
    if (value.productCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.productCode)
    if (value.channel != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.channel)
    return size
  }

  override fun encode(writer: ProtoWriter, `value`: ApplePayOrderRequest) {
    if (value.serialNumber != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.serialNumber)
    if (value.receipt != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.receipt)
    if (value.productCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.productCode)
    if (value.channel != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.channel)
    // Unknown fields go last, after the known tags, preserving whatever decode captured.
    writer.writeBytes(value.unknownFields)
  }

  // The reverse writer takes unknown fields first, then the tags from last to first.
  override fun encode(writer: ReverseProtoWriter, `value`: ApplePayOrderRequest) {
    // The reverse writer lays bytes down from the end backwards, so this order yields the same
    // byte sequence as the forward encode above.
    with(writer) {
      writeBytes(value.unknownFields)
      if (value.channel != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.channel)
      if (value.productCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
          value.productCode)
      if (value.receipt != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.receipt)
      if (value.serialNumber != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
          value.serialNumber)
    }
  }

  override fun decode(reader: ProtoReader): ApplePayOrderRequest {
    var serialNumber: String = ""
    var receipt: String = ""
    var productCode: String = ""
    var channel: String = ""
    // forEachTag hands each tag to the lambda and returns the bytes of all tags passed to
    // readUnknownField. If a tag appears twice, the later value wins, and a field absent from the
    // input stays empty.
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> serialNumber = ProtoAdapter.STRING.decode(reader)
        2 -> receipt = ProtoAdapter.STRING.decode(reader)
        3 -> productCode = ProtoAdapter.STRING.decode(reader)
        4 -> channel = ProtoAdapter.STRING.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return ApplePayOrderRequest(
      serialNumber = serialNumber,
      receipt = receipt,
      productCode = productCode,
      channel = channel,
      unknownFields = unknownFields
    )
  }

  /**
   * Only unknownFields are dropped. None of the four strings is treated as redactable, so receipt
   * and the others pass through unchanged.
   */
  override fun redact(`value`: ApplePayOrderRequest): ApplePayOrderRequest = value.copy(
    unknownFields = ByteString.EMPTY
  )
}
