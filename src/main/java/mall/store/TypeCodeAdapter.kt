/*
 * Reads and writes TypeCode in protobuf wire format: string typeCode goes on field 1, and int32
 * code and icon go on fields 2 and 3. Defaults of "" and 0 are never written and are restored on
 * decode, while unknown tags travel through unknownFields.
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

class TypeCodeAdapter(encoding: FieldEncoding, type: KClass<*>, typeUrl: String?, syntax: Syntax, identity: TypeCode?, sourceFilename: String?) : ProtoAdapter<TypeCode>(encoding, type, typeUrl, syntax, identity, sourceFilename) {
	override fun decode(reader: ProtoReader): TypeCode {
		var typeCode0=""
		var code1=0
		var icon2=0
		val token=reader.beginMessage()
		while(true) {
			when(val tag=reader.nextTag()) {
				1->typeCode0=STRING.decode(reader)
				2->code1=INT32.decode(reader)
				3->icon2=INT32.decode(reader)
				-1->break
				else->reader.readUnknownField(tag)
			}
		}
		return TypeCode(typeCode=typeCode0,code=code1,icon=icon2,unknownFields=reader.endMessageAndGetUnknownFields(token))
	}

	override fun encode(writer: ProtoWriter, value: TypeCode) {
		if(value.typeCode!="") STRING.encodeWithTag(writer,1,value.typeCode)
		if(value.code!=0) INT32.encodeWithTag(writer,2,value.code)
		if(value.icon!=0) INT32.encodeWithTag(writer,3,value.icon)
		writer.writeBytes(value.unknownFields)
	}

	/**
	 * Sums only the fields that encode writes; typeCode "ab", code 0 and icon 1 give 4 bytes for
	 * field 1 (tag, length and two UTF-8 bytes) plus 2 for field 3, 6 in all.
	 */
	override fun encodedSize(value: TypeCode): Int{
		var l = value.unknownFields.size
		if(value.typeCode!="") l+=STRING.encodedSizeWithTag(1,value.typeCode)
		if(value.code!=0) l+=INT32.encodedSizeWithTag(2,value.code)
		if(value.icon!=0) l+=INT32.encodedSizeWithTag(3,value.icon)
		return l
	}

	/**
	 * Keeps all three values and clears only the unknown fields.
	 */
	override fun redact(value: TypeCode) = value.run{copy(unknownFields=ByteString.EMPTY)}

	// The reverse writer takes the fields from the last to the first
	override fun encode(writer: ReverseProtoWriter, value: TypeCode) {
		// Written first so the unknown fields land after field 1 once the reversed bytes are read
		// in order.
		writer.writeBytes(value.unknownFields)
		if(value.icon!=0) INT32.encodeWithTag(writer,3,value.icon)
		if(value.code!=0) INT32.encodeWithTag(writer,2,value.code)
		if(value.typeCode!="") STRING.encodeWithTag(writer,1,value.typeCode)
	}
}
