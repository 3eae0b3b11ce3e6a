/*
 * Reads and writes CouponList in protobuf wire format: field 1 holds repeated OrderContentRequest
 * messages coded by their own adapter, and field 2 holds int64 userCouponId values written packed.
 * Decoding appends each element in wire order and keeps unrecognized tags in unknownFields. Both
 * encode methods and encodedSize use the same per-field adapters, so the computed size matches the
 * bytes written.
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

class CouponListAdapter(encoding: FieldEncoding, type: KClass<*>, typeUrl: String?, syntax: Syntax, identity: CouponList?, sourceFilename: String?) : ProtoAdapter<CouponList>(encoding, type, typeUrl, syntax, identity, sourceFilename) {
	override fun decode(reader: ProtoReader): CouponList {
		val contents=mutableListOf<OrderContentRequest>()
		val userCouponId=mutableListOf<Long>()
		val token=reader.beginMessage()
		loop@while(true) {
			when(val tag=reader.nextTag()) {
				1->contents.add(OrderContentRequest.ADAPTER.decode(reader))
				// Each INT64.decode call yields one id, which is appended, so repeated reads of
				// tag 2 accumulate in order.
				2->userCouponId.add(INT64.decode(reader))
				-1->break@loop
				else->reader.readUnknownField(tag)
			}
		}
		return CouponList(contents,userCouponId,reader.endMessageAndGetUnknownFields(token))
	}

	override fun encode(writer: ProtoWriter, value: CouponList) {
		OrderContentRequest.ADAPTER.asRepeated().encodeWithTag(writer,1,value.contents)
		INT64.asPacked().encodeWithTag(writer,2,value.userCouponId)
		writer.writeBytes(value.unknownFields)
	}

	override fun encodedSize(value: CouponList): Int {
		var l = value.unknownFields.size
		l+=OrderContentRequest.ADAPTER.asRepeated().encodedSizeWithTag(1,value.contents)
		return l+INT64.asPacked().encodedSizeWithTag(2,value.userCouponId)
	}

	/**
	 * Each content element is redacted through OrderContentRequest.ADAPTER; the coupon ids are
	 * kept and the unknown fields are cleared.
	 */
	override fun redact(value: CouponList) = value.run{copy(contents=contents.redactElements(OrderContentRequest.ADAPTER),unknownFields=ByteString.EMPTY)}

	// The reverse writer takes the fields from the last to the first
	override fun encode(writer: ReverseProtoWriter, value: CouponList) {
		// Unknown fields go in first so that, once the output is read front to back, they follow
		// fields 1 and 2 as in the forward encode.
		writer.writeBytes(value.unknownFields)
		INT64.asPacked().encodeWithTag(writer,2,value.userCouponId)
		OrderContentRequest.ADAPTER.asRepeated().encodeWithTag(writer,1,value.contents)
	}
}
