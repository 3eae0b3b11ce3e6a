/*
 * Serialises GetAchieveSeriesInfoReply, the entry type held in ListAchieveSeriesReply.content,
 * through the Wire ProtoAdapter contract. decode reads tags 1 to 9 into local defaults and
 * collects each tag-9 occurrence as one reward via GetAchieveReplyReward.ADAPTER. It then builds
 * the reply together with the unknown bytes it kept. encode, encodedSize and the reverse encode
 * all skip fields that hold their proto3 default (0, empty string, NOT_OWNED). They must use
 * identical conditions, because encodedSize is what an enclosing message uses as this message's
 * length prefix.
 */
package achieve

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.redactElements
import kotlin.reflect.KClass
import okio.ByteString

class ContentAdapter(
  encoding: FieldEncoding,
  type: KClass<GetAchieveSeriesInfoReply>,
  typeUrl: String,
  syntax: Syntax,
  identity: GetAchieveSeriesInfoReply?,
  sourceLocation: String
) : ProtoAdapter<GetAchieveSeriesInfoReply>(encoding,
    type, typeUrl,
syntax, identity, sourceLocation) {
    override fun decode(reader: ProtoReader): GetAchieveSeriesInfoReply {
        // Every field starts at its proto3 default, so any tag missing from the input leaves that
        // default in the result.
        var id: Long = 0.toLong()
        var name: String = ""
        var cover: String = ""
        var desc: String = ""
        // NOT_OWNED doubles as the default status: it is never written, and a reader sees it
        // whenever tag 5 is absent.
        var status: AchieveStatus = AchieveStatus.NOT_OWNED
        var maxValue: Int = 0
        var userValue: Int = 0
        var achieveId: Long = 0.toLong()
        // Rewards accumulate in arrival order, and tag-9 entries need not be adjacent in the
        // input.
        val rewards: MutableList<GetAchieveReplyReward> = mutableListOf()
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> id = ProtoAdapter.INT64.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            3 -> cover = ProtoAdapter.STRING.decode(reader)
            4 -> desc = ProtoAdapter.STRING.decode(reader)
            // When the number is not an AchieveStatus constant, status keeps its earlier value
            // (NOT_OWNED unless an earlier tag 5 set it). The raw number is stored under tag 5 so
            // that re-encoding writes it back out.
            5 -> try {
              status = AchieveStatus.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // Unrecognised enum values are kept as unknown fields.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> maxValue = ProtoAdapter.INT32.decode(reader)
            7 -> userValue = ProtoAdapter.INT32.decode(reader)
            8 -> achieveId = ProtoAdapter.INT64.decode(reader)
            9 -> rewards.add(GetAchieveReplyReward.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetAchieveSeriesInfoReply(
            id = id,
            name = name,
            cover = cover,
            desc = desc,
            status = status,
            maxValue = maxValue,
            userValue = userValue,
            achieveId = achieveId,
            rewards = rewards,
            unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

    override fun encode(writer: ProtoWriter, value: GetAchieveSeriesInfoReply) {
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.cover != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cover)
        if (value.desc != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.desc)
        if (value.status != AchieveStatus.NOT_OWNED) AchieveStatus.ADAPTER.encodeWithTag(writer, 5,
        value.status)
        if (value.maxValue != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.maxValue)
        if (value.userValue != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.userValue)
        if (value.achieveId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.achieveId)
        // Writes one tagged, length-prefixed entry per reward and nothing for an empty list, so no
        // default check is needed here.
        GetAchieveReplyReward.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.rewards)
        writer.writeBytes(value.unknownFields)
      }

    override fun encodedSize(value: GetAchieveSeriesInfoReply): Int {
        var size = value.unknownFields.size
        if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        if (value.cover != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.cover)
        if (value.desc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.desc)
        // Uses the same NOT_OWNED test as encode; if the two disagreed, an enclosing message would
        // get a wrong length prefix.
        if (value.status != AchieveStatus.NOT_OWNED) size +=
            AchieveStatus.ADAPTER.encodedSizeWithTag(5, value.status)
        if (value.maxValue != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.maxValue)
        if (value.userValue != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.userValue)
        if (value.achieveId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(8, value.achieveId)
        // Example: two rewards of 3 encoded bytes each add 2 × (1 key byte + 1 length byte + 3) =
        // 10 bytes.
        size += GetAchieveReplyReward.ADAPTER.asRepeated().encodedSizeWithTag(9, value.rewards)
        return size
      }

    override fun redact(value: GetAchieveSeriesInfoReply): GetAchieveSeriesInfoReply =
        GetAchieveSeriesInfoReply(
        id = value.id,
        name = value.name,
        cover = value.cover,
        desc = value.desc,
        status = value.status,
        maxValue = value.maxValue,
        userValue = value.userValue,
        achieveId = value.achieveId,
        rewards = value.rewards.redactElements(GetAchieveReplyReward.ADAPTER),
        unknownFields = ByteString.EMPTY
      )

    override fun encode(writer: ReverseProtoWriter, value: GetAchieveSeriesInfoReply) {
        // The reverse writer prepends, so unknown bytes are written first and tags descend from 9
        // to 1. This leaves the same final order as the forward encode.
        writer.writeBytes(value.unknownFields)
        GetAchieveReplyReward.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.rewards)
        if (value.achieveId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.achieveId)
        if (value.userValue != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.userValue)
        if (value.maxValue != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.maxValue)
        if (value.status != AchieveStatus.NOT_OWNED) AchieveStatus.ADAPTER.encodeWithTag(writer, 5,
        value.status)
        if (value.desc != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.desc)
        if (value.cover != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cover)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
      }
  }
