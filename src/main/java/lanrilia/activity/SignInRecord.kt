/*
 * SignInRecord is an immutable proto3 message for one sign-in entry: flags for the today and
 * signed state, a day number, a name, a cover and num, plus unknown bytes kept for round trips. It
 * extends AndroidMessage, so the companion ADAPTER handles both wire encoding and Parcel
 * transport. equals, hashCode and toString take every field into account.
 */
package lanrilia.activity

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class SignInRecord(
    public val isToday: Boolean,
    public val signed: Boolean,
    public val day: Int,
    public val name: String,
    public val cover: String,
    public val num: Int,
    unknownFields: ByteString,
) : AndroidMessage<SignInRecord, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws on every call, so instances have to be built through the constructor.
     */
    public override fun newBuilder(): Builder<SignInRecord, Nothing> = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SignInRecord) return false
        // Unknown bytes are compared first, so two records with equal fields but different unknown
        // bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (isToday != other.isToday) return false
        if (signed != other.signed) return false
        if (day != other.day) return false
        if (name != other.name) return false
        if (cover != other.cover) return false
        if (num != other.num) return false
        return true
    }

    public override fun hashCode(): Int {
        // Caches the hash in the base message's hashCode field, where 0 means not yet computed;
        // each step multiplies the running result by 37 before adding the next field's hash.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + isToday.hashCode()
            result = result * 37 + signed.hashCode()
            result = result * 37 + day.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + cover.hashCode()
            result = result * 37 + num.hashCode()
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Labels use the wire field names, such as is_today, rather than the Kotlin property
        // names; only the string fields are passed through sanitize.
        result += """is_today=${isToday}"""
        result += """signed=${signed}"""
        result += """day=${day}"""
        result += """name=${sanitize(name)}"""
        result += """cover=${sanitize(cover)}"""
        result += """num=${num}"""
        return result.joinToString(prefix = "RewardReply{", separator = ", ", postfix = "}")
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SignInRecord> = RewardReplyAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            SignInRecord::class,
            "type.googleapis.com/com.obvinor.app.api.lanrilia.activity.RewardReply",
            Syntax.PROTO_3,
            null,
            "lanrilia-go-api/activity/sign.proto"
        )

        @JvmField
        public val CREATOR: Parcelable.Creator<SignInRecord> = AndroidMessage.newCreator(ADAPTER)
    }
}
