/*
 * Converts WallpaperItem messages to and from the protobuf wire format, with eight scalar fields
 * on tags 1 to 5 and 8 to 10. A field at its default (0, empty string or false) is left out of
 * encodedSize and both encoders. Decode starts every local at that same default, so an absent
 * field reads back as its default. Fields the code does not list, including any on tags 6 or 7,
 * are kept as raw bytes and written back after the known fields.
 */
package wallpaper2

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

class AlbumReplyAdapter(
  encoding: FieldEncoding,
  type: KClass<*>?,
  typeUrl: String?,
  syntax: Syntax,
  identity: WallpaperItem?,
  sourceFile: String?
) : ProtoAdapter<WallpaperItem>(encoding, type, typeUrl, syntax, identity, sourceFile) {
  override fun encodedSize(value: WallpaperItem): Int {
    var size = value.unknownFields.size
    // Worked size: id = 5 costs one key byte plus one varint byte, 2 in all. name = "abc" costs a
    // key byte, a length byte and three data bytes, 5 in all.
    if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
    if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
    if (value.cover != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.cover)
    if (value.cover_thumb != "") size +=
        ProtoAdapter.STRING.encodedSizeWithTag(4, value.cover_thumb)
    if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
        value.description)
    if (value.author != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.author)
    // INT32 writes a negative number as a ten-byte varint, so clicks = -1 adds 11 bytes while
    // clicks = 1 adds 2.
    if (value.clicks != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(9, value.clicks)
    // Only true is written, because false is the default. It costs 2 bytes.
    if (value.leaf) size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.leaf)
    return size
  }

  override fun encode(writer: ProtoWriter, value: WallpaperItem) {
    if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
    if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
    if (value.cover != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cover)
    if (value.cover_thumb != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cover_thumb)
    if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.description)
    if (value.author != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.author)
    if (value.clicks != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.clicks)
    if (value.leaf) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.leaf)
    // Unknown fields come after the known ones, which matches encodedSize counting them in the
    // total.
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, value: WallpaperItem) {
    // This is the reverse of the forward encode order. Because the buffer is built from the back,
    // the result is the same byte for byte.
    writer.writeBytes(value.unknownFields)
    if (value.leaf) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.leaf)
    if (value.clicks != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.clicks)
    if (value.author != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.author)
    if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.description)
    if (value.cover_thumb != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cover_thumb)
    if (value.cover != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cover)
    if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
    if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
  }

  override fun decode(reader: ProtoReader): WallpaperItem {
    var id: Long = 0L
    var name: String = ""
    var cover: String = ""
    var cover_thumb: String = ""
    var description: String = ""
    var author: String = ""
    var clicks: Int = 0
    var leaf: Boolean = false
    // forEachTag reads until the message ends and returns the bytes of every field handed to
    // readUnknownField. A scalar tag seen twice keeps its last value.
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> id = ProtoAdapter.INT64.decode(reader)
        2 -> name = ProtoAdapter.STRING.decode(reader)
        3 -> cover = ProtoAdapter.STRING.decode(reader)
        4 -> cover_thumb = ProtoAdapter.STRING.decode(reader)
        5 -> description = ProtoAdapter.STRING.decode(reader)
        8 -> author = ProtoAdapter.STRING.decode(reader)
        9 -> clicks = ProtoAdapter.INT32.decode(reader)
        10 -> leaf = ProtoAdapter.BOOL.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return WallpaperItem(
      id = id,
      name = name,
      cover = cover,
      cover_thumb = cover_thumb,
      description = description,
      author = author,
      clicks = clicks,
      leaf = leaf,
      unknownFields = unknownFields
    )
  }

  /**
   * Copies every known field unchanged and drops only the unknown field bytes.
   */
  override fun redact(value: WallpaperItem): WallpaperItem = WallpaperItem(
    id = value.id,
    name = value.name,
    cover = value.cover,
    cover_thumb = value.cover_thumb,
    description = value.description,
    author = value.author,
    clicks = value.clicks,
    leaf = value.leaf,
    unknownFields = ByteString.EMPTY
  )
}
