/*
 * Reads and writes ItemBundle in protobuf wire format: int32 bundleId, count and status go on
 * fields 1 to 3, and repeated ShoppingCartInfo messages go on field 4. Decoding starts each int at
 * 0 and the list empty, so omitted fields take proto3 defaults, and encoding writes an int only
 * when it is non-zero. encodedSize applies the same checks, so its total matches what encode
 * produces.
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

class ItemBundleAdapter(encoding: FieldEncoding, type: KClass<*>, typeUrl: String?, syntax: Syntax, identity: ItemBundle?, sourceFilename: String?) : ProtoAdapter<ItemBundle>(encoding, type, typeUrl, syntax, identity, sourceFilename) {
	override fun decode(reader: ProtoReader): ItemBundle {
		var bundleId0=0
		var count1=0
		var status2=0
		val content=mutableListOf<ShoppingCartInfo>()
		val token=reader.beginMessage()
		loop@while(true) {
			when(val tag=reader.nextTag()) {
				1->bundleId0=INT32.decode(reader)
				2->count1=INT32.decode(reader)
				3->status2=INT32.decode(reader)
				4->content.add(ShoppingCartInfo.ADAPTER.decode(reader))
				-1->break@loop
				else->reader.readUnknownField(tag)
			}
		}
		return ItemBundle(bundleId=bundleId0,count=count1,status=status2,content=content,unknownFields=reader.endMessageAndGetUnknownFields(token))
	}

	override fun encode(writer: ProtoWriter, value: ItemBundle) {
		// Zero is skipped because decoding restores it; a bundleId of 5 costs 2 bytes, one tag
		// byte and one varint byte, while a value of 300 costs 3.
		if(value.bundleId!=0) INT32.encodeWithTag(writer,1,value.bundleId)
		if(value.count!=0) INT32.encodeWithTag(writer,2,value.count)
		if(value.status!=0) INT32.encodeWithTag(writer,3,value.status)
		ShoppingCartInfo.ADAPTER.asRepeated().encodeWithTag(writer,4,value.content)
		writer.writeBytes(value.unknownFields)
	}

	override fun encodedSize(value: ItemBundle): Int {
		var l = value.unknownFields.size
		if(value.bundleId!=0) l+=INT32.encodedSizeWithTag(1,value.bundleId)
		if(value.count!=0) l+=INT32.encodedSizeWithTag(2,value.count)
		if(value.status!=0) l+=INT32.encodedSizeWithTag(3,value.status)
		return l+ShoppingCartInfo.ADAPTER.asRepeated().encodedSizeWithTag(4,value.content)
	}

	/**
	 * Each content element is redacted by ShoppingCartInfo.ADAPTER; the three ints are kept and
	 * the unknown fields are cleared.
	 */
	override fun redact(value: ItemBundle) = value.run{copy(content=content.redactElements(ShoppingCartInfo.ADAPTER),unknownFields=ByteString.EMPTY)}

	// The reverse writer takes the fields from the last to the first
	override fun encode(writer: ReverseProtoWriter, value: ItemBundle) {
		// Unknown fields are written first so they end up after field 1 once the reversed output
		// is read forward.
		writer.writeBytes(value.unknownFields)
		ShoppingCartInfo.ADAPTER.asRepeated().encodeWithTag(writer,4,value.content)
		if(value.status!=0) INT32.encodeWithTag(writer,3,value.status)
		if(value.count!=0) INT32.encodeWithTag(writer,2,value.count)
		if(value.bundleId!=0) INT32.encodeWithTag(writer,1,value.bundleId)
	}
}
