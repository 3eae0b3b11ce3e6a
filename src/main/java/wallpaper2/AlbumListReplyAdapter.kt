/*
 * Converts AlbumsAreaReply messages to and from the protobuf wire format. Tag 1 holds a repeated
 * list of WallpaperItem entries, each coded by WallpaperItem.ADAPTER, and tags 2 to 4 hold the
 * type, area and url strings. encodedSize must return exactly the number of bytes that either
 * encode method writes. Both encoders skip empty strings, and decode starts each string as empty,
 * so a missing field and an empty one read back the same.
 */
package wallpaper2

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.redactElements
import kotlin.reflect.KClass
import okio.ByteString

class AlbumListReplyAdapter(
  encoding: FieldEncoding,
  type: KClass<*>?,
  typeUrl: String?,
  syntax: Syntax,
  identity: AlbumsAreaReply?,
  sourceFile: String?
) : ProtoAdapter<AlbumsAreaReply>(encoding, type, typeUrl, syntax, identity, sourceFile) {
  override fun encodedSize(value: AlbumsAreaReply): Int {
    var size = value.unknownFields.size
    // An empty contents list adds zero bytes. Each item adds its tag, a length prefix and its own
    // encoded size.
    size += WallpaperItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.contents)
    if (value.type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.type)
    if (value.area != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.area)
    if (value.url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.url)
    return size
  }

  override fun encode(writer: ProtoWriter, value: AlbumsAreaReply) {
    WallpaperItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.contents)
    if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type)
    if (value.area != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.area)
    if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * The reverse writer fills its buffer from the end, so it writes the highest tag first and the
   * unknown fields before everything else. The finished bytes come out in the same order as the
   * forward encode.
   */
  override fun encode(writer: ReverseProtoWriter, value: AlbumsAreaReply) {
    writer.writeBytes(value.unknownFields)
    if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url)
    if (value.area != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.area)
    if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type)
    WallpaperItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.contents)
  }

  override fun decode(reader: ProtoReader): AlbumsAreaReply {
    var type: String = ""
    var area: String = ""
    var url: String = ""
    val contents = mutableListOf<WallpaperItem>()
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        // Each tag-1 record appends one item, so the list keeps the input order. A string tag seen
        // twice keeps only its last value.
        1 -> contents.add(WallpaperItem.ADAPTER.decode(reader))
        2 -> type = ProtoAdapter.STRING.decode(reader)
        3 -> area = ProtoAdapter.STRING.decode(reader)
        4 -> url = ProtoAdapter.STRING.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return AlbumsAreaReply(
      type = type,
      area = area,
      url = url,
      contents = contents,
      unknownFields = unknownFields
    )
  }

  /**
   * Each list item is redacted through WallpaperItem.ADAPTER, the unknown bytes are dropped, and
   * the three strings are copied unchanged.
   */
  override fun redact(value: AlbumsAreaReply): AlbumsAreaReply = AlbumsAreaReply(
    type = value.type,
    area = value.area,
    url = value.url,
    contents = value.contents.redactElements(WallpaperItem.ADAPTER),
    unknownFields = ByteString.EMPTY
  )
}
