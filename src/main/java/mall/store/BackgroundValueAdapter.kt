/*
 * Reads and writes TagStyle in protobuf wire format, with field 1 as background and field 2 as
 * value_, both strings. Decoding starts from empty strings, so an absent field comes back as "",
 * and encoding skips empty strings, so defaults round-trip without writing any bytes. Tags other
 * than 1 and 2 are kept in unknownFields and written back after the known fields.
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

class BackgroundValueAdapter(encoding: FieldEncoding, type: KClass<*>, typeUrl: String?, syntax: Syntax, identity: TagStyle?, sourceFilename: String?) : ProtoAdapter<TagStyle>(encoding, type, typeUrl, syntax, identity, sourceFilename) {
	override fun decode(reader: ProtoReader): TagStyle {
		var background0=""
		var value_1=""
		val token=reader.beginMessage()
		while(true) {
			// Tag -1 ends the message; any other tag is stored by readUnknownField so that
			// endMessageAndGetUnknownFields can return it.
			when(val tag=reader.nextTag()) {
				1->background0=STRING.decode(reader)
				2->value_1=STRING.decode(reader)
				-1->break
				else->reader.readUnknownField(tag)
			}
		}
		return TagStyle(background=background0,value_=value_1,unknownFields=reader.endMessageAndGetUnknownFields(token))
	}

	override fun encode(writer: ProtoWriter, value: TagStyle) {
		if(value.background!="") STRING.encodeWithTag(writer,1,value.background)
		if(value.value_!="") STRING.encodeWithTag(writer,2,value.value_)
		writer.writeBytes(value.unknownFields)
	}

	override fun encodedSize(value: TagStyle): Int{
		var l = value.unknownFields.size
		if(value.background!="") l+=STRING.encodedSizeWithTag(1,value.background)
		if(value.value_!="") l+=STRING.encodedSizeWithTag(2,value.value_)
		return l
	}

	/**
	 * Redaction keeps both strings and clears only the unknown fields.
	 */
	override fun redact(value: TagStyle) = value.run{copy(unknownFields=ByteString.EMPTY)}

	// The reverse writer takes the fields from the last to the first
	override fun encode(writer: ReverseProtoWriter, value: TagStyle) {
		writer.writeBytes(value.unknownFields)
		if(value.value_!="") STRING.encodeWithTag(writer,2,value.value_)
		if(value.background!="") STRING.encodeWithTag(writer,1,value.background)
	}
}
