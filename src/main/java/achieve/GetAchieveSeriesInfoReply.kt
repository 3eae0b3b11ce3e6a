/*
 * Holds one achievement-series entry as an immutable Wire message: an id, three text fields, a
 * status, a maxValue/userValue pair, an achieveId and a list of rewards, plus unknown bytes
 * carried over from decoding. The shared ContentAdapter in the companion does all serialisation,
 * and the Parcelable creator is built from that same adapter.
 */
package achieve

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class GetAchieveSeriesInfoReply(
    val id: Long,
    val name: String,
    val cover: String,
    val desc: String,
    val status: AchieveStatus,
    val maxValue: Int,
    val userValue: Int,
    val achieveId: Long,
    rewards: List<GetAchieveReplyReward>,
    unknownFields: ByteString
  ) : AndroidMessage<GetAchieveSeriesInfoReply, Nothing>(ADAPTER, unknownFields) {
    /**
     * The constructor argument is not stored directly; this property is what equals, hashCode,
     * toString and the adapter read.
     */
    val rewards: List<GetAchieveReplyReward> = immutableCopyOf("rewards", rewards)

    /**
     * Always throws, because this message exposes no builder; create new instances with the
     * constructor instead.
     */
    override fun newBuilder(): Nothing {
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is GetAchieveSeriesInfoReply) return false
      // Unknown bytes take part in equality, so two replies with equal fields but different
      // unrecognised data are not equal.
      return unknownFields == other.unknownFields
          && id == other.id
          && name == other.name
          && cover == other.cover
          && desc == other.desc
          && status == other.status
          && maxValue == other.maxValue
          && userValue == other.userValue
          && achieveId == other.achieveId
          && rewards == other.rewards
    }

    override fun hashCode(): Int {
      // A cached value of 0 means the hash is not yet computed, so a hash that really works out to
      // 0 is recomputed on every call.
      val result = this.hashCode
      if (result != 0) return result
      var newresult = unknownFields.hashCode()
      newresult = newresult * 37 + id.hashCode()
      newresult = newresult * 37 + name.hashCode()
      newresult = newresult * 37 + cover.hashCode()
      newresult = newresult * 37 + desc.hashCode()
      newresult = newresult * 37 + status.hashCode()
      newresult = newresult * 37 + maxValue.hashCode()
      newresult = newresult * 37 + userValue.hashCode()
      newresult = newresult * 37 + achieveId.hashCode()
      newresult = newresult * 37 + rewards.hashCode()
      this.hashCode = newresult
      return newresult
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """id=$id"""
      result += """name=${sanitize(name)}"""
      result += """cover=${sanitize(cover)}"""
      result += """desc=${sanitize(desc)}"""
      result += """status=$status"""
      result += """max_value=$maxValue"""
      result += """user_value=$userValue"""
      result += """achieve_id=$achieveId"""
      // Rewards are left out of the text when the list is empty, while the scalars always appear.
      // The prefix is Content rather than the class name.
      if (rewards.isNotEmpty()) result += """rewards=$rewards"""
      return result.joinToString(prefix = "Content{", separator = ", ", postfix = "}")
    }

    companion object {
      @JvmField
      val ADAPTER: ContentAdapter = ContentAdapter(
          FieldEncoding.LENGTH_DELIMITED,
          GetAchieveSeriesInfoReply::class,
          "type.googleapis.com/com.obvinor.app.api.general.achieve.ListAchieveSeriesReply.Content",
          Syntax.PROTO_3,
          null,
          "app-go-api/achieve/achieve.proto"
      )

      @JvmField
      val CREATOR: Parcelable.Creator<GetAchieveSeriesInfoReply> = AndroidMessage.newCreator(ADAPTER)
    }
  }
