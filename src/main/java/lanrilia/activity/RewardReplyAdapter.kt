/*
 * Encodes and decodes SignInRecord messages in proto3 wire format, leaving out fields that hold
 * default values (false, zero or empty). Size, forward encode and reverse encode test the same six
 * conditions, so the computed size matches the bytes written. decode reads tags 1 to 6 into locals
 * and keeps any other tags as unknown bytes. redact copies the fields without those bytes.
 */
package lanrilia.activity

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

public class RewardReplyAdapter internal constructor(
  fieldEncoding: FieldEncoding,
  type: KClass<*>?,
  typeUrl: String?,
  syntax: Syntax,
  identity: SignInRecord?,
  sourceFile: String?,
) : ProtoAdapter<SignInRecord>(
  fieldEncoding, type, typeUrl, syntax, identity, sourceFile
) {
  /**
   * For example, isToday true adds 2 bytes (one tag byte and one value byte), and day 5 adds 2
   * more, so a record with only those two fields set and no unknown bytes sizes to 4.
   */
  override fun encodedSize(value: SignInRecord): Int {
    var size = value.unknownFields.size
    if (value.isToday != false) size += BOOL.encodedSizeWithTag(1, value.isToday)
    if (value.signed != false) size += BOOL.encodedSizeWithTag(2, value.signed)
    if (value.day != 0) size += INT32.encodedSizeWithTag(3, value.day)
    if (value.name != "") size += STRING.encodedSizeWithTag(4, value.name)
    if (value.cover != "") size += STRING.encodedSizeWithTag(5, value.cover)
    if (value.num != 0) size += INT32.encodedSizeWithTag(6, value.num)
    return size
  }

  /**
   * Fields go out in ascending tag order and the unknown bytes go last, so tags this code does not
   * know about are written back as they were read.
   */
  override fun encode(writer: ProtoWriter, value: SignInRecord) {
    if (value.isToday != false) BOOL.encodeWithTag(writer, 1, value.isToday)
    if (value.signed != false) BOOL.encodeWithTag(writer, 2, value.signed)
    if (value.day != 0) INT32.encodeWithTag(writer, 3, value.day)
    if (value.name != "") STRING.encodeWithTag(writer, 4, value.name)
    if (value.cover != "") STRING.encodeWithTag(writer, 5, value.cover)
    if (value.num != 0) INT32.encodeWithTag(writer, 6, value.num)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * The reverse writer prepends, so after the unknown bytes the fields go in descending tag order;
   * the result reads in ascending order.
   */
  override fun encode(writer: ReverseProtoWriter, value: SignInRecord): Unit {
    writer.writeBytes(value.unknownFields)
    if (value.num != 0) INT32.encodeWithTag(writer, 6, value.num)
    if (value.cover != "") STRING.encodeWithTag(writer, 5, value.cover)
    if (value.name != "") STRING.encodeWithTag(writer, 4, value.name)
    if (value.day != 0) INT32.encodeWithTag(writer, 3, value.day)
    if (value.signed != false) BOOL.encodeWithTag(writer, 2, value.signed)
    if (value.isToday != false) BOOL.encodeWithTag(writer, 1, value.isToday)
  }

  /**
   * Tags missing from the input leave the defaults below in place; if a tag repeats, the last
   * value read wins.
   */
  override fun decode(reader: ProtoReader): SignInRecord {
    var isToday: Boolean = false
    var signed: Boolean = false
    var day: Int = 0
    var name: String = ""
    var cover: String = ""
    var num: Int = 0
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> isToday = BOOL.decode(reader)
        2 -> signed = BOOL.decode(reader)
        3 -> day = INT32.decode(reader)
        4 -> name = STRING.decode(reader)
        5 -> cover = STRING.decode(reader)
        6 -> num = INT32.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return SignInRecord(
      isToday = isToday,
      signed = signed,
      day = day,
      name = name,
      cover = cover,
      num = num,
      unknownFields = unknownFields
    )
  }

  /**
   * No field is redacted; only the unknown bytes are cleared.
   */
  override fun redact(value: SignInRecord): SignInRecord = SignInRecord(
    isToday = value.isToday,
    signed = value.signed,
    day = value.day,
    name = value.name,
    cover = value.cover,
    num = value.num,
    unknownFields = ByteString.EMPTY
  )
}
