/*
 * Reads and writes a request message whose only known field is the proto3 string productType at
 * tag 1, and carries any other tags as unknown bytes. encodedSize, both encode methods and decode
 * share one rule: an empty string is left off the wire and is decoded back as "".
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
 * 只有一个 product_type（string，tag = 1）字段的消息的编解码器
 */
public class ProductTypeAdapter(
    fieldEncoding: FieldEncoding,
    type: KClass<*>,
    typeUrl: String,
    syntax: Syntax,
    identity: FetchCategoryTagInfoListByProductTypeRequest?,
    sourceFile: String
) : ProtoAdapter<FetchCategoryTagInfoListByProductTypeRequest>(
        fieldEncoding,
        type,
        typeUrl,
        syntax,
        identity,
        sourceFile
) {
    override fun encodedSize(value: FetchCategoryTagInfoListByProductTypeRequest): Int {
        var size = value.unknownFields.size
        if (value.productType != "") {
            // Example: productType "food" costs 6 bytes, one key byte, one length byte and four
            // UTF-8 bytes, added to the unknown-field length.
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.productType)
        }
        return size
    }

    override fun encode(writer: ProtoWriter, value: FetchCategoryTagInfoListByProductTypeRequest) {
        if (value.productType != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.productType)
        }
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: FetchCategoryTagInfoListByProductTypeRequest) {
        // The reverse writer fills from the end, so unknown fields are written first here in order
        // to land after the tag 1 field, as they do in the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.productType != "") {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.productType)
        }
    }

    override fun decode(reader: ProtoReader): FetchCategoryTagInfoListByProductTypeRequest {
        var productType = ""
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                // A repeated tag 1 keeps the last value read.
                1 -> productType = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return FetchCategoryTagInfoListByProductTypeRequest(productType, unknownFields)
    }

    override fun redact(value: FetchCategoryTagInfoListByProductTypeRequest): FetchCategoryTagInfoListByProductTypeRequest {
        // 没有需要脱敏的字段，返回新对象（不包含 unknownFields）
        return value.copy(
                unknownFields = ByteString.EMPTY
        )
    }
}
