package com.obvinor.feature.user.ui.feedback

import org.junit.Assert.assertEquals
import org.junit.Test
import util.FileTypeUtils

class FileTypeUtilsTest {
    private fun kind(path: String?) = listOf(
        FileTypeUtils.isImage(path), FileTypeUtils.isGif(path), FileTypeUtils.isVideo(path)
    )

    @Test
    fun tellsPicturesAnimationsAndVideosByExtension() {
        assertEquals(listOf(true, false, false), kind("https://cdn.test/a/Shot.JPG?w=10#top"))
        assertEquals(listOf(true, true, false), kind("/sdcard/anim.gif"))
        assertEquals(listOf(false, false, true), kind("https://cdn.test/v.mp4"))
        assertEquals(listOf(false, false, false), kind("https://cdn.test/log.zip"))
        assertEquals(listOf(false, false, false), kind("https://cdn.test.mp4/readme"))
        assertEquals(listOf(false, false, false), kind(null))
    }
}
