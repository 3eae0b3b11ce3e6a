package app.theme.components

import android.app.Application
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadingBoxTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun loadingBoxShowsSpinner() {
        compose.setContent {
            BoxWithConstraints { with(LoadingBoxLambda) { invoke() } }
        }
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
    }
}
