package app.story

import okio.ByteString
import okio.ByteString.Companion.decodeHex
import org.junit.Assert.assertEquals
import org.junit.Test

class StoryMessagesTest {

    @Test
    fun chapterSurvivesEncodingAndDefaultsAreNotWritten() {
        val chapter = GetStoriesChapterReply(chapterId = 1, seriesId = 7, title = "序章", coin = -1)
        val bytes = GetStoriesChapterReply.ADAPTER.encode(chapter)
        assertEquals(chapter, GetStoriesChapterReply.ADAPTER.decode(bytes))
        // A negative coin takes a 1-byte tag and a 10-byte varint.
        assertEquals(2 + 2 + (2 + "序章".toByteArray().size) + 11, bytes.size)
        assertEquals(0, GetStoriesChapterReply.ADAPTER.encode(GetStoriesChapterReply()).size)
    }

    @Test
    fun storyTypeKeepsUnknownFieldsUntilRedacted() {
        // id = 3, name = "a", then an unknown field 15 = 1.
        val bytes = "0803120161" + "7801"
        val type = StoryType.ADAPTER.decode(bytes.decodeHex())
        assertEquals(3L, type.id)
        assertEquals("a", type.name)
        assertEquals(bytes, StoryType.ADAPTER.encodeByteString(type).hex())
        assertEquals(ByteString.EMPTY, StoryType.ADAPTER.redact(type).unknownFields)
    }
}
