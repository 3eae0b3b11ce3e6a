/*
 * Defines the GetGoodsPriceRequest protobuf message, which holds a list of UserCoupon entries and
 * a list of int64 coupon ids, with value equality, a cached hash and a compact toString. Its
 * companion ADAPTER encodes field 1 as repeated UserCoupon messages and field 2 as packed int64
 * values, and decodes them back while keeping unrecognized tags in unknownFields. CREATOR hands
 * the same ADAPTER to AndroidMessage so the message can be passed through Android parcels.
 */
package mall.store

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class GetGoodsPriceRequest(contents: List<UserCoupon>,userCouponId: List<Long>,unknownFields: ByteString): AndroidMessage<GetGoodsPriceRequest,Nothing>(ADAPTER,unknownFields) {
	val contents:List<UserCoupon> = immutableCopyOf("contents",contents)
	val userCouponId:List<Long> = immutableCopyOf("userCouponId",userCouponId)

	/**
	 * Two requests are equal only when their unknown fields and both lists match element by
	 * element.
	 */
	override fun equals(other: Any?) = when {other===this->true
		other !is GetGoodsPriceRequest->false
		unknownFields!=other.unknownFields->false
		contents!=other.contents->false
		userCouponId!=other.userCouponId->false
		else->true
	}

	override fun hashCode(): Int {
		// hashCode is a cache field from Message in which 0 means not yet computed, so a hash that
		// works out to 0 is recomputed on every call.
		var result = hashCode
		if(result==0) {
			result=unknownFields.hashCode()
			result=result*37+contents.hashCode()
			result=result*37+userCouponId.hashCode()
			hashCode=result
		}
		return result
	}

	/**
	 * Always throws, so instances have to be built with the constructor.
	 */
	override fun newBuilder(): Message.Builder<GetGoodsPriceRequest, Nothing> = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

	/**
	 * Empty lists are left out, so a request with nothing set prints as GetGoodsPriceRequest{}.
	 */
	override fun toString()=ArrayList<String>().apply {
		if(contents.isNotEmpty())add("contents=$contents")
		if(userCouponId.isNotEmpty())add("userCouponId=$userCouponId")
	}.joinToString(", ","GetGoodsPriceRequest{","}")

	companion object {
		@JvmField
		val ADAPTER = object: ProtoAdapter<GetGoodsPriceRequest>(
			FieldEncoding.LENGTH_DELIMITED, 
			GetGoodsPriceRequest::class, 
			"type.googleapis.com/com.obvinor.app.api.mall.store.GetGoodsPriceRequest", 
			Syntax.PROTO_3, 
			null, 
			"mall-go-api/mall/store.proto"
		) {
			// The result must equal the byte count that either encode method writes, field for
			// field.
			override fun encodedSize(value: GetGoodsPriceRequest): Int {
				var l = value.unknownFields.size
				l+=UserCoupon.ADAPTER.asRepeated().encodedSizeWithTag(1,value.contents)
				return l+INT64.asPacked().encodedSizeWithTag(2,value.userCouponId)
			}

			override fun encode(writer: ProtoWriter, value: GetGoodsPriceRequest) {
				UserCoupon.ADAPTER.asRepeated().encodeWithTag(writer,1,value.contents)
				INT64.asPacked().encodeWithTag(writer,2,value.userCouponId)
				writer.writeBytes(value.unknownFields)
			}

			// The reverse writer takes the fields from the last to the first
			override fun encode(writer: ReverseProtoWriter, value: GetGoodsPriceRequest) {
				writer.writeBytes(value.unknownFields)
				INT64.asPacked().encodeWithTag(writer,2,value.userCouponId)
				UserCoupon.ADAPTER.asRepeated().encodeWithTag(writer,1,value.contents)
			}

			override fun decode(reader: ProtoReader): GetGoodsPriceRequest {
				val contents=mutableListOf<UserCoupon>()
				val userCouponId=mutableListOf<Long>()
				val token=reader.beginMessage()
				loop@while(true) {
					when(val tag=reader.nextTag()) {
						1->contents.add(UserCoupon.ADAPTER.decode(reader))
						2->userCouponId.add(INT64.decode(reader))
						-1->break@loop
						else->reader.readUnknownField(tag)
					}
				}
				return GetGoodsPriceRequest(contents,userCouponId,reader.endMessageAndGetUnknownFields(token))
			}

			// Keeps both lists as they are, without redacting the UserCoupon elements, and drops
			// only the unknown fields.
			override fun redact(value: GetGoodsPriceRequest)=value.run{GetGoodsPriceRequest(contents,userCouponId,ByteString.EMPTY)}
		}

		@JvmField
		val CREATOR: Parcelable.Creator<GetGoodsPriceRequest> = AndroidMessage.newCreator(ADAPTER)
	}
}
