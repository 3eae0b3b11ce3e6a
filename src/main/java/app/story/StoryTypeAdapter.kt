package app.story

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/** Reads and writes [StoryType]: id (1), name (2), code (3), image (4); default values are not written. */
class StoryTypeAdapter internal constructor(
  fieldEncoding: FieldEncoding,
  type: KClass<*>?,
  typeUrl: String?,
  syntax: Syntax,
  identity: StoryType?,
  sourceFile: String?,
) : ProtoAdapter<StoryType>(fieldEncoding, type, typeUrl, syntax, identity, sourceFile) {
  override fun encodedSize(value: StoryType): Int {
    var size = value.unknownFields.size
    if (value.id != 0L) size += INT64.encodedSizeWithTag(1, value.id)
    if (value.name != "") size += STRING.encodedSizeWithTag(2, value.name)
    if (value.code != "") size += STRING.encodedSizeWithTag(3, value.code)
    if (value.image != "") size += STRING.encodedSizeWithTag(4, value.image)
    return size
  }

  override fun encode(writer: ProtoWriter, value: StoryType) {
    if (value.id != 0L) INT64.encodeWithTag(writer, 1, value.id)
    if (value.name != "") STRING.encodeWithTag(writer, 2, value.name)
    if (value.code != "") STRING.encodeWithTag(writer, 3, value.code)
    if (value.image != "") STRING.encodeWithTag(writer, 4, value.image)
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, value: StoryType) {
    writer.writeBytes(value.unknownFields)
    if (value.image != "") STRING.encodeWithTag(writer, 4, value.image)
    if (value.code != "") STRING.encodeWithTag(writer, 3, value.code)
    if (value.name != "") STRING.encodeWithTag(writer, 2, value.name)
    if (value.id != 0L) INT64.encodeWithTag(writer, 1, value.id)
  }

  override fun decode(reader: ProtoReader): StoryType {
    var id = 0L
    var name = ""
    var code = ""
    var image = ""
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> id = INT64.decode(reader)
        2 -> name = STRING.decode(reader)
        3 -> code = STRING.decode(reader)
        4 -> image = STRING.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return StoryType(id, name, code, image, unknownFields)
  }

  override fun redact(value: StoryType): StoryType =
    StoryType(value.id, value.name, value.code, value.image, ByteString.EMPTY)
}
