package app.character.download

import android.app.Application
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CharacterDownloadSlotsTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun dialogSlotsShowTheirLabels() {
        compose.setContent {
            Box { SureButtonTextSlot() }
            Box { with(SelectedCharacterLabel) { invoke() } }
        }
        compose.onNodeWithText("确定").assertExists()
        compose.onNodeWithText("已选择").assertExists()
    }

    @Test
    fun onlyATapInTheTopRightCornerClosesTheDialog() {
        val visible = mutableStateOf(true)
        val selected = mutableStateOf(true)
        compose.setContent {
            Box(Modifier.size(100.dp)) { with(CornerBoxContent2(visible, selected)) { invoke() } }
        }
        compose.onRoot().performTouchInput { click(centerLeft) }
        compose.waitForIdle()
        assertTrue(visible.value && selected.value)
        compose.onRoot().performTouchInput { click(Offset(width * 0.9f, height * 0.1f)) }
        compose.waitForIdle()
        assertFalse(visible.value)
        assertFalse(selected.value)
    }
}
