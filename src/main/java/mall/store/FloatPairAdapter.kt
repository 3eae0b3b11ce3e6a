/*
 * Reads and writes a price response message made of two proto3 float fields, tag 1 for
 * originalPrice and tag 2 for settlePrice. encodedSize, both encode methods and decode share one
 * rule: a field equal to 0f is left off the wire and is read back as 0f. Unknown fields are
 * carried through untouched, and redact strips only those unknown bytes.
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

/**
 * 价格对象的编解码器：原价 (float, tag = 1) 和结算价 (float, tag = 2)
 */
public class FloatPairAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    typeUrl: String,
    syntax: Syntax,
    identity: GetPriceByProductContentAndUserCouponIdResponse?,
    sourceFile: String
) : ProtoAdapter<GetPriceByProductContentAndUserCouponIdResponse>(
        fieldEncoding,
        type,
        typeUrl,
        syntax,
        identity,
        sourceFile
) {

    override fun encodedSize(value: GetPriceByProductContentAndUserCouponIdResponse): Int {
        var size = value.unknownFields.size
        // equals is used rather than ==, so -0f counts as non-zero and is written. Example:
        // originalPrice 12.5f with settlePrice 0f gives 5 bytes, one tag byte plus four float
        // bytes, added to the unknown-field length.
        if (!value.originalPrice.equals(0f)) {
            size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.originalPrice)
        }
        if (!value.settlePrice.equals(0f)) {
            size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.settlePrice)
        }
        return size
    }

    override fun encode(writer: ProtoWriter, value: GetPriceByProductContentAndUserCouponIdResponse) {
        if (!value.originalPrice.equals(0f)) {
            ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.originalPrice)
        }
        if (!value.settlePrice.equals(0f)) {
            ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.settlePrice)
        }
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: GetPriceByProductContentAndUserCouponIdResponse) {
        // The reverse writer fills its buffer from the end, so these steps run in the opposite
        // order to the forward encode to produce the same byte sequence.
        writer.writeBytes(value.unknownFields)
        if (!value.settlePrice.equals(0f)) {
            ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.settlePrice)
        }
        if (!value.originalPrice.equals(0f)) {
            ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.originalPrice)
        }
    }

    override fun decode(reader: ProtoReader): GetPriceByProductContentAndUserCouponIdResponse {
        var originalPrice = 0f
        var settlePrice   = 0f

        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                // If a tag repeats, the later value overwrites the earlier one; an absent tag
                // leaves the 0f default.
                1 -> originalPrice = ProtoAdapter.FLOAT.decode(reader)
                2 -> settlePrice   = ProtoAdapter.FLOAT.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }

        return GetPriceByProductContentAndUserCouponIdResponse(
                originalPrice,
                settlePrice,
                unknownFields
        )
    }

    override fun redact(value: GetPriceByProductContentAndUserCouponIdResponse): GetPriceByProductContentAndUserCouponIdResponse {
        return value.copy(
                unknownFields = ByteString.EMPTY
        )
    }
}
