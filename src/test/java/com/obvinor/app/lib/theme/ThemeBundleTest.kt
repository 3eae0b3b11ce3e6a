package com.obvinor.app.lib.theme

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import util.ThemeRegistry

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeBundleTest {

    @get:Rule
    val compose = createComposeRule()

    private val json = """
        {"id": "day",
         "colors": {"primary": "#ff112233"},
         "shapes": {"card": {"corner": "50%"}},
         "typography": {"title": {"fontSize": 18, "fontWeight": 700, "textAlign": "Center"}},
         "extra": {"cover": "day.png"},
         "root": {"children": [
           {"selector": ["dialog"], "style": {"padding": {"start": 4, "top": 4}, "color": "#ff000000"},
            "children": [
              {"selector": ["title", "name"], "style": {"constraints": {"height": 36}, "textStyle": {"fontSize": 20}}}
            ]},
           {"selector": ["title"], "style": {"alpha": 0.5, "blendMode": "SrcAtop"}},
           {"selector": ["chip"], "style": {"constraints": {"width": 40, "height": 20}, "shape": {"corner": 10}}},
           {"style": {"alpha": 0.1}}
         ]}}
    """

    @Test
    fun themeIsReadWithItsValuesAndStyleTree() {
        val theme = ThemeBundle.fromJson(json)!!
        assertEquals("day", theme.id)
        assertEquals(Color(0xff112233), theme.colors["primary"])
        assertEquals(FontWeight.Bold, theme.typography["title"]!!.fontWeight)
        assertEquals(TextAlign.Center, theme.typography["title"]!!.textAlign)
        assertEquals(18.sp, theme.typography["title"]!!.fontSize)
        assertEquals("day.png", theme.extra["cover"])
        // The child without a selector is skipped.
        assertEquals(3, theme.root.children.size)
        assertNull(ThemeBundle.fromJson("""{"id": "broken"}"""))
    }

    @Test
    fun selectorsResolveFromTheNearestLevel() {
        val top = ThemeManager.of(ThemeBundle.fromJson(json))
        val dialog = top.select(listOf("dialog"))
        assertEquals(Color.Black, dialog.mapStyle().color)
        // Inside the dialog its own "title" child wins over the root-level one.
        val title = dialog.select(listOf("title")).mapStyle()
        assertEquals(36.dp, title.constraints!!.height)
        assertEquals(20.sp, title.textStyle!!.fontSize)
        assertNull(title.alpha)
        // Outside the dialog only the root-level one matches.
        val rootTitle = top.select(listOf("title")).mapStyle()
        assertEquals(0.5f, rootTitle.alpha)
        assertNull(rootTitle.constraints)
        // A selector found at no level gives an empty style.
        assertNull(dialog.select(listOf("count")).mapStyle().color)
    }

    @Test
    fun mergeLetsTheOtherStyleWinFieldByField() {
        val base = Style(padding = EdgeInsets(start = 4.dp, top = 4.dp), color = Color.Red,
            transition = mapOf("translate" to Transition(100)))
        val merged = base.merge(Style(padding = EdgeInsets(top = 2.dp), alpha = 0.3f,
            transition = mapOf("alpha" to Transition(200))))
        assertEquals(EdgeInsets(start = 4.dp, top = 2.dp), merged.padding)
        assertEquals(Color.Red, merged.color)
        assertEquals(0.3f, merged.alpha)
        assertEquals(setOf("translate", "alpha"), merged.transition!!.keys)
        assertNull(Style().merge(Style()).transition)
    }

    @Test
    fun valuesAreReadByNameAndUnknownNamesGiveNull() {
        val gson = ThemeTypeAdapters.TYPE_ADAPTERS
        val style = gson.fromJson(
            """{"blendMode": "Softer", "textStyle": {"textDecoration": "Underline", "textDirection": "Rtl",
                "textAlign": "Middle", "textGeometricTransform": {"scaleX": 2, "skewX": 0.5}}}""",
            Style::class.java
        )
        assertNull(style.blendMode)
        assertNull(style.textStyle!!.textAlign)
        assertEquals(TextDecoration.Underline, style.textStyle!!.textDecoration)
        assertEquals(TextDirection.Rtl, style.textStyle!!.textDirection)
        assertEquals(TextGeometricTransform(2f, 0.5f), style.textStyle!!.textGeometricTransform)
        assertEquals("\"#ff112233\"", gson.toJson(Color(0xff112233)))
        assertEquals("\"SrcAtop\"", gson.toJson(BlendMode.SrcAtop))
    }

    @Test
    fun styledBoxTakesTheSizeOfItsStyle() {
        ThemeRegistry.apply(ThemeBundle.fromJson(json)!!)
        compose.setContent {
            ObvinorTheme {
                StyleDsl.Sb(arrayOf("chip"), Modifier.testTag("chip")) {}
            }
        }
        compose.onNodeWithTag("chip").assertWidthIsEqualTo(40.dp).assertHeightIsEqualTo(20.dp)
    }
}
