package app.story

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Syntax
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/** A story chapter as the story service sends it; [GetStoriesChapterReplyAdapter] reads and writes it. */
class GetStoriesChapterReply(
  @JvmField
  val chapterId: Long = 0L,
  @JvmField
  val seriesId: Long = 0L,
  @JvmField
  val title: String = "",
  @JvmField
  val subTitle: String = "",
  @JvmField
  val content: String = "",
  @JvmField
  val cover: String = "",
  @JvmField
  val poster: String = "",
  @JvmField
  val desc: String = "",
  @JvmField
  val coin: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<GetStoriesChapterReply, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetStoriesChapterReply) return false
    if (unknownFields != other.unknownFields) return false
    if (chapterId != other.chapterId) return false
    if (seriesId != other.seriesId) return false
    if (title != other.title) return false
    if (subTitle != other.subTitle) return false
    if (content != other.content) return false
    if (cover != other.cover) return false
    if (poster != other.poster) return false
    if (desc != other.desc) return false
    if (coin != other.coin) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chapterId.hashCode()
      result = result * 37 + seriesId.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + subTitle.hashCode()
      result = result * 37 + content.hashCode()
      result = result * 37 + cover.hashCode()
      result = result * 37 + poster.hashCode()
      result = result * 37 + desc.hashCode()
      result = result * 37 + coin.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """chapter_id=$chapterId"""
    result += """series_id=$seriesId"""
    result += """title=${sanitize(title)}"""
    result += """sub_title=${sanitize(subTitle)}"""
    result += """content=${sanitize(content)}"""
    result += """cover=${sanitize(cover)}"""
    result += """poster=${sanitize(poster)}"""
    result += """desc=${sanitize(desc)}"""
    result += """coin=$coin"""
    return result.joinToString(prefix = "GetStoriesChapterReply{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: GetStoriesChapterReplyAdapter = GetStoriesChapterReplyAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      GetStoriesChapterReply::class,
      "type.googleapis.com/com.obvinor.app.api.general.story.GetStoriesChapterReply",
      Syntax.PROTO_3,
      null,
      "app-go-api/story/story.proto"
    )

    @JvmField
    val CREATOR: Parcelable.Creator<GetStoriesChapterReply> = AndroidMessage.newCreator(ADAPTER)
  }
}
