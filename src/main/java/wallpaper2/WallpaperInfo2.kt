/*
 * Immutable proto3 message holding one wallpaper's id, name, image URLs, description, author and
 * click count, plus unknown field bytes carried over from decoding. All serialization goes through
 * the companion ADAPTER, and CREATOR rebuilds parceled instances through that same adapter.
 * equals, hashCode and toString all cover every field, and unknownFields also counts toward
 * equality and hashing.
 */
package wallpaper2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class WallpaperInfo2(
  val id: Long,
  val name: String,
  val image_url: String,
  image_preview: String,
  image_thumb: String,
  description: String,
  author: String,
  val clicks: Int,
  unknownFields: ByteString
) : AndroidMessage<WallpaperInfo2, Nothing>(ADAPTER, unknownFields) {
  val image_preview: String = image_preview

  val image_thumb: String = image_thumb

  val description: String = description

  val author: String = author

  /**
   * Every call throws, so instances come only from the constructor or from ADAPTER decoding.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is WallpaperInfo2) return false
    // Two messages with equal known fields but different retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (name != other.name) return false
    if (image_url != other.image_url) return false
    if (image_preview != other.image_preview) return false
    if (image_thumb != other.image_thumb) return false
    if (description != other.description) return false
    if (author != other.author) return false
    if (clicks != other.clicks) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, where zero means not yet computed. A
    // hash that truly works out to zero is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + image_url.hashCode()
      result = result * 37 + image_preview.hashCode()
      result = result * 37 + image_thumb.hashCode()
      result = result * 37 + description.hashCode()
      result = result * 37 + author.hashCode()
      result = result * 37 + clicks.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=$id"""
    result += """name=$name"""
    result += """image_url=$image_url"""
    result += """image_preview=$image_preview"""
    result += """image_thumb=$image_thumb"""
    result += """description=$description"""
    result += """author=$author"""
    result += """clicks=$clicks"""
    // The prefix is the message name from the type URL in the companion, not the Kotlin class
    // name.
    return result.joinToString(prefix = "WallpaperReply{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<WallpaperInfo2> = WallpaperInfoAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      WallpaperInfo2::class,
      "type.googleapis.com/com.obvinor.app.api.lanrilia.wallpaper.WallpaperReply",
      Syntax.PROTO_3,
      null,
      "lanrilia-go-api/wallpaper/wallpaper.proto"
    )

    @JvmField
    val CREATOR: Parcelable.Creator<WallpaperInfo2> = AndroidMessage.newCreator(ADAPTER)
  }


}
