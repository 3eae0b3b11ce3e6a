/*
 * Reads and writes ItemList2 in protobuf wire format, with a single repeated field 1 of
 * GoodsTypeReply messages coded by that type's adapter. Decoding appends each element in wire
 * order and keeps other tags in unknownFields. An empty list writes no field 1 bytes and reads
 * back as an empty list.
 */
package mall.store

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.redactElements
import kotlin.reflect.KClass
import okio.ByteString

class ItemListAdapter(encoding: FieldEncoding, type: KClass<*>, typeUrl: String?, syntax: Syntax, identity: ItemList2?, sourceFilename: String?) : ProtoAdapter<ItemList2>(encoding, type, typeUrl, syntax, identity, sourceFilename) {
	override fun decode(reader: ProtoReader): ItemList2 {
		val contents=mutableListOf<GoodsTypeReply>()
		val token=reader.beginMessage()
		loop@while(true) {
			when(val tag=reader.nextTag()) {
				1->contents.add(GoodsTypeReply.ADAPTER.decode(reader))
				-1->break@loop
				else->reader.readUnknownField(tag)
			}
		}
		return ItemList2(contents,reader.endMessageAndGetUnknownFields(token))
	}

	override fun encode(writer: ProtoWriter, value: ItemList2) {
		GoodsTypeReply.ADAPTER.asRepeated().encodeWithTag(writer,1,value.contents)
		writer.writeBytes(value.unknownFields)
	}

	/**
	 * The size is the unknown-field bytes plus the tagged, length-prefixed size of each element.
	 */
	override fun encodedSize(value: ItemList2) = value.run{unknownFields.size+GoodsTypeReply.ADAPTER.asRepeated().encodedSizeWithTag(1,value.contents)}

	/**
	 * Elements are redacted by GoodsTypeReply.ADAPTER and the unknown fields are cleared.
	 */
	override fun redact(value: ItemList2) = value.run{copy(contents=contents.redactElements(GoodsTypeReply.ADAPTER),unknownFields=ByteString.EMPTY)}

	// The reverse writer takes the fields from the last to the first
	override fun encode(writer: ReverseProtoWriter, value: ItemList2) {
		writer.writeBytes(value.unknownFields)
		GoodsTypeReply.ADAPTER.asRepeated().encodeWithTag(writer,1,value.contents)
	}
}
