/*
 * Immutable proto3 message for one album entry: id, name, cover images, description, author, click
 * count and a leaf flag, plus unknown field bytes kept from decoding. AlbumsAreaReply carries a
 * list of these. The companion ADAPTER, an AlbumReplyAdapter, does all wire encoding, and CREATOR
 * rebuilds parceled instances through it. Equality and hashing cover every field, unknownFields
 * included.
 */
package wallpaper2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class WallpaperItem(
  val id: Long,
  val name: String,
  val cover: String,
  cover_thumb: String,
  description: String,
  author: String,
  val clicks: Int,
  val leaf: Boolean,
  unknownFields: ByteString
) : AndroidMessage<WallpaperItem, Nothing>(ADAPTER, unknownFields) {
  val cover_thumb: String = cover_thumb

  val description: String = description

  val author: String = author

  /**
   * Always throws, so build instances with the constructor.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is WallpaperItem) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (name != other.name) return false
    if (cover != other.cover) return false
    if (cover_thumb != other.cover_thumb) return false
    if (description != other.description) return false
    if (author != other.author) return false
    if (clicks != other.clicks) return false
    if (leaf != other.leaf) return false
    return true
  }

  override fun hashCode(): Int {
    // Caches the hash the same way WallpaperInfo2 does: zero in the cached field means compute
    // now, so a hash of zero is never cached.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + cover.hashCode()
      result = result * 37 + cover_thumb.hashCode()
      result = result * 37 + description.hashCode()
      result = result * 37 + author.hashCode()
      result = result * 37 + clicks.hashCode()
      result = result * 37 + leaf.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=$id"""
    result += """name=$name"""
    result += """cover=$cover"""
    result += """cover_thumb=$cover_thumb"""
    result += """description=$description"""
    result += """author=$author"""
    result += """clicks=$clicks"""
    result += """leaf=$leaf"""
    // The output is labeled with the message name from the type URL, for example AlbumReply{id=5,
    // name=abc, ...}.
    return result.joinToString(prefix = "AlbumReply{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<WallpaperItem> = AlbumReplyAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      WallpaperItem::class,
      "type.googleapis.com/com.obvinor.app.api.lanrilia.wallpaper.AlbumReply",
      Syntax.PROTO_3,
      null,
      "lanrilia-go-api/wallpaper/wallpaper.proto"
    )

    @JvmField
    val CREATOR: Parcelable.Creator<WallpaperItem> = AndroidMessage.newCreator(ADAPTER)
  }
}
