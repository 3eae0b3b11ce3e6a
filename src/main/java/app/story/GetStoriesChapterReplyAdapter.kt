/*
 * Converts GetStoriesChapterReply messages to and from the protobuf wire format under proto3
 * rules, where a field holding its default value (zero or empty) is not written. encodedSize has
 * to count exactly the bytes that encode writes, so both test the same nine conditions. The
 * reverse-writer encode emits the same fields in mirror order. decode rebuilds the message from
 * tags 1 to 9 and keeps any other tags as unknown bytes; redact copies every field but drops those
 * bytes.
 */
package app.story

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * Passes every setting unchanged to ProtoAdapter; the internal constructor keeps creation of this
 * adapter inside the module.
 */
public class GetStoriesChapterReplyAdapter internal constructor(
  fieldEncoding: FieldEncoding,
  type: KClass<*>?,
  typeUrl: String?,
  syntax: Syntax,
  identity: GetStoriesChapterReply?,
  sourceFile: String?,
) : ProtoAdapter<GetStoriesChapterReply>(
  fieldEncoding, type, typeUrl, syntax, identity, sourceFile
) {
  /**
   * Starts from the raw unknown bytes and adds the tag plus the value for each present field; for
   * example, chapterId 300 adds one tag byte and two varint bytes, so 3.
   */
  override fun encodedSize(value: GetStoriesChapterReply): Int {
    var size = value.unknownFields.size
    if (value.chapterId != 0L) size += INT64.encodedSizeWithTag(1, value.chapterId)
    if (value.seriesId != 0L) size += INT64.encodedSizeWithTag(2, value.seriesId)
    if (value.title != "") size += STRING.encodedSizeWithTag(3, value.title)
    if (value.subTitle != "") size += STRING.encodedSizeWithTag(4, value.subTitle)
    if (value.content != "") size += STRING.encodedSizeWithTag(5, value.content)
    if (value.cover != "") size += STRING.encodedSizeWithTag(6, value.cover)
    if (value.poster != "") size += STRING.encodedSizeWithTag(7, value.poster)
    if (value.desc != "") size += STRING.encodedSizeWithTag(8, value.desc)
    if (value.coin != 0) size += INT32.encodedSizeWithTag(9, value.coin)
    return size
  }

  /**
   * Writes fields in ascending tag order, then appends the unknown bytes unchanged, so fields this
   * code does not know about survive a decode and re-encode.
   */
  override fun encode(writer: ProtoWriter, value: GetStoriesChapterReply) {
    if (value.chapterId != 0L) INT64.encodeWithTag(writer, 1, value.chapterId)
    if (value.seriesId != 0L) INT64.encodeWithTag(writer, 2, value.seriesId)
    if (value.title != "") STRING.encodeWithTag(writer, 3, value.title)
    if (value.subTitle != "") STRING.encodeWithTag(writer, 4, value.subTitle)
    if (value.content != "") STRING.encodeWithTag(writer, 5, value.content)
    if (value.cover != "") STRING.encodeWithTag(writer, 6, value.cover)
    if (value.poster != "") STRING.encodeWithTag(writer, 7, value.poster)
    if (value.desc != "") STRING.encodeWithTag(writer, 8, value.desc)
    if (value.coin != 0) INT32.encodeWithTag(writer, 9, value.coin)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * ReverseProtoWriter fills from the end, so the calls run backwards (unknown bytes first, tag 1
   * last) to produce the same byte order as the forward encode.
   */
  override fun encode(writer: ReverseProtoWriter, value: GetStoriesChapterReply): Unit {
    writer.writeBytes(value.unknownFields)
    if (value.coin != 0) INT32.encodeWithTag(writer, 9, value.coin)
    if (value.desc != "") STRING.encodeWithTag(writer, 8, value.desc)
    if (value.poster != "") STRING.encodeWithTag(writer, 7, value.poster)
    if (value.cover != "") STRING.encodeWithTag(writer, 6, value.cover)
    if (value.content != "") STRING.encodeWithTag(writer, 5, value.content)
    if (value.subTitle != "") STRING.encodeWithTag(writer, 4, value.subTitle)
    if (value.title != "") STRING.encodeWithTag(writer, 3, value.title)
    if (value.seriesId != 0L) INT64.encodeWithTag(writer, 2, value.seriesId)
    if (value.chapterId != 0L) INT64.encodeWithTag(writer, 1, value.chapterId)
  }

  /**
   * Locals start at proto3 defaults, so a tag absent from the input leaves its field at zero or
   * empty; a repeated tag overwrites the earlier value.
   */
  override fun decode(reader: ProtoReader): GetStoriesChapterReply {
    var chapterId: Long = 0L
    var seriesId: Long = 0L
    var title: String = ""
    var subTitle: String = ""
    var content: String = ""
    var cover: String = ""
    var poster: String = ""
    var desc: String = ""
    var coin: Int = 0
    // forEachTag loops to the end of the message and returns whatever readUnknownField collected,
    // which becomes unknownFields.
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> chapterId = INT64.decode(reader)
        2 -> seriesId = INT64.decode(reader)
        3 -> title = STRING.decode(reader)
        4 -> subTitle = STRING.decode(reader)
        5 -> content = STRING.decode(reader)
        6 -> cover = STRING.decode(reader)
        7 -> poster = STRING.decode(reader)
        8 -> desc = STRING.decode(reader)
        9 -> coin = INT32.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return GetStoriesChapterReply(
      chapterId = chapterId,
      seriesId = seriesId,
      title = title,
      subTitle = subTitle,
      content = content,
      cover = cover,
      poster = poster,
      desc = desc,
      coin = coin,
      unknownFields = unknownFields
    )
  }

  /**
   * None of the nine fields is redacted; only the unknown bytes are cleared.
   */
  override fun redact(value: GetStoriesChapterReply): GetStoriesChapterReply = GetStoriesChapterReply(
    chapterId = value.chapterId,
    seriesId = value.seriesId,
    title = value.title,
    subTitle = value.subTitle,
    content = value.content,
    cover = value.cover,
    poster = value.poster,
    desc = value.desc,
    coin = value.coin,
    unknownFields = ByteString.EMPTY
  )
}
