/*
 * StoryType is an immutable proto3 message with an id, name, code and image, built on
 * AndroidMessage so it can also travel in an Android Parcel. Equality, hashing and toString cover
 * every field plus the unknown bytes. Encoding, decoding and parceling all go through the
 * companion ADAPTER.
 */
package app.story

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class StoryType(
    public val id: Long,
    public val name: String,
    public val code: String,
    public val image: String,
    unknownFields: ByteString,
) : AndroidMessage<StoryType, Nothing>(ADAPTER, unknownFields) {
    /**
     * Throws on every call, so new instances must be built with the constructor instead.
     */
    public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StoryType) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (code != other.code) return false
        if (image != other.image) return false
        return true
    }

    public override fun hashCode(): Int {
        // Uses the message's cached hashCode field, where 0 means not yet computed; a set of
        // values that truly hashes to 0 is therefore recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + code.hashCode()
            result = result * 37 + image.hashCode()
            hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=$id"""
        result += """name=${sanitize(name)}"""
        result += """code=${sanitize(code)}"""
        result += """image=${sanitize(image)}"""
        return result.joinToString(prefix = "StoryType{", separator = ", ", postfix = "}")
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<StoryType> = StoryTypeAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            StoryType::class,
            "type.googleapis.com/com.obvinor.app.api.general.story.StoryType",
            Syntax.PROTO_3,
            null,
            "app-go-api/story/story.proto"
        )

        @JvmField
        public val CREATOR: Parcelable.Creator<StoryType> = AndroidMessage.newCreator(ADAPTER)
    }
}
