/*
 * Converts AchieveType values to and from protobuf bytes through the Wire ProtoAdapter contract,
 * for a message with three string fields under tags 1 to 3. decode starts each field at the empty
 * string, fills fields in as tags arrive and keeps any other tag as unknown bytes. Both encode
 * methods and encodedSize skip empty strings, so an empty field and a missing field read back the
 * same. encodedSize must agree byte for byte with encode, and redact only drops the unknown bytes.
 */
package achieve

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

class AchieveTypeAdapter(
  encoding: FieldEncoding,
  type: KClass<AchieveType>,
  typeUrl: String,
  syntax: Syntax,
  identity: AchieveType?,
  sourceLocation: String
) : ProtoAdapter<AchieveType>(encoding,
    type, typeUrl, syntax, identity, sourceLocation) {
    override fun decode(reader: ProtoReader): AchieveType {
        var typeCode: String = ""
        var typeName: String = ""
        var typeCover: String = ""
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields below.
        // If a tag repeats, the later value overwrites the earlier one.
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> typeCode = ProtoAdapter.STRING.decode(reader)
            2 -> typeName = ProtoAdapter.STRING.decode(reader)
            3 -> typeCover = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AchieveType(
            typeCode = typeCode,
            typeName = typeName,
            typeCover = typeCover,
            unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

    override fun encode(writer: ProtoWriter, value: AchieveType) {
        if (value.typeCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.typeCode)
        if (value.typeName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.typeName)
        if (value.typeCover != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.typeCover)
        writer.writeBytes(value.unknownFields)
      }

    override fun encodedSize(value: AchieveType): Int {
        var size = value.unknownFields.size
        // Example: a typeCode of "ab" adds 4 bytes: one for the tag-and-type key, one for the
        // length and two for the text.
        if (value.typeCode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.typeCode)
        if (value.typeName != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.typeName)
        if (value.typeCover != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.typeCover)
        return size
      }

    override fun redact(value: AchieveType): AchieveType {
        return AchieveType(
        typeCode = value.typeCode,
        typeName = value.typeName,
        typeCover = value.typeCover,
        unknownFields = ByteString.EMPTY
      )
      }

    /**
     * The reverse writer builds its output from the end. Writing the unknown bytes first and then
     * tags 3 down to 1 gives the same final byte order as the forward encode.
     */
    override fun encode(writer: ReverseProtoWriter, value: AchieveType) {
        writer.writeBytes(value.unknownFields)
        if (value.typeCover != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.typeCover)
        if (value.typeName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.typeName)
        if (value.typeCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.typeCode)
      }
  }
