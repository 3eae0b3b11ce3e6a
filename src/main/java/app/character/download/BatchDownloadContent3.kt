/*
 * Lays out the batch-download screen body as a full-size Box holding a styled content section, a
 * styled bottom section and a crossfaded loading layer. The class holds the shared state handles
 * and passes them on to child composables, reading only two of them itself. invoke must run inside
 * a composition and receives the outer PaddingValues.
 */
package app.character.download

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.p2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.l1_2
import androidx.compose.runtime.snapshots.x_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import android.content.Context
import com.obvinor.app.feature.character.ui.common.DownloadViewModel
import com.obvinor.app.lib.theme.Styles
import com.obvinor.mimikkoui.R

/**
 * Only selectedCount and loadingFlag are read here; every other constructor value is handed
 * unchanged to ConnectionListener or BatchDownloadCrossfadeContent.
 */
class BatchDownloadContent3(
    private val padding: p2_2,
    private val selectedItems: x_2<String>,
    private val countState: l1_2,
    private val checkedState: MutableState<Boolean>,
    private val context: Context,
    private val viewModel: DownloadViewModel,
    private val items: List<String>,
    private val selectedTasks: x_2<String>,
    private val titleState: MutableState<String>,
    private val totalCount: l1_2,
    private val errorState: MutableState<Boolean>,
    private val selectedCount: MutableState<Int>,
    private val loadingFlag: MutableState<Boolean>,
) {
    @Composable
    fun invoke(it: PaddingValues) {
        // The incoming PaddingValues apply to the whole stack, and children are top-start aligned.
        // Later Box children draw above earlier ones, so the loading layer covers both sections.
        Box(Modifier.fillMaxSize().padding(it), contentAlignment = Alignment.TopStart) {
            Styles("content-wrap") {
                ConnectionListener(padding, selectedItems, countState)
            }
            Styles("bottom-wrap") {
                BatchDownloadCrossfadeContent(context, totalCount, checkedState, titleState, errorState, selectedTasks, viewModel, items)
            }
            //加载中
            Crossfade(selectedCount.value > 0 || loadingFlag.value, label = "show loading") { loading ->
                if (loading)
                    // This shows while selectedCount is positive or loadingFlag is set. With
                    // selectedCount 0 and loadingFlag false, the empty full-size Box is shown
                    // instead, so Crossfade can fade the loader out.
                    LoadingComposable(stringResource(R.string.character_download_loading_task))
                else
                    Box(Modifier.fillMaxSize())
            }
        }
    }
}
