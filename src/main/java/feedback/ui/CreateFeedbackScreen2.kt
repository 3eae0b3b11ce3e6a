/*
 * Builds the create-feedback screen as one full-size Box whose children stack in order: the form
 * content, the attachment dialog, then a loading overlay. All form, attachment and submission
 * state is owned by the caller and passed through to CreateFeedbackContent. This function itself
 * only reads isLoading and showAttachmentSheet, and writes showAttachmentSheet back to false when
 * the dialog is dismissed.
 */
package feedback.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavController
import com.obvinor.app.feature.help.ui.feedback.FeedbackViewModel
import com.obvinor.app.lib.theme.StyleScope
import common.DialogHeader
import common.consumeClicks
import components.MimikkoDialog
import components.MimikkoLoading
import components.mimikkoClickable
import kotlinx.coroutines.CoroutineScope

@Composable
fun CreateFeedbackScreen2(
    paddingValues: PaddingValues,
    focusManager: FocusManager,
    showAttachmentSheet: MutableState<Boolean>,
    attachments: MutableState<Any>,
    attachmentList: SnapshotStateList<Any>,
    isLoading: MutableState<Boolean>,
    content: MutableState<Any>,
    contact: MutableState<Any>,
    moduleId: MutableState<Any>,
    anyError: MutableState<Any>,
    isSending: MutableState<Any>,
    showConfirm: MutableState<Any>,
    showQqSheet: MutableState<Any>,
    isSubmittingProgress: State<Boolean>,
    coroutineScope: CoroutineScope,
    viewModel: FeedbackViewModel,
    context: Context,
    navController: NavController
) {
    // A tap that reaches the outer Box drops focus from the focused field, and the transparent
    // indication colour keeps that tap from showing visible feedback.
    Box(
        Modifier
            .fillMaxSize(1f)
            .mimikkoClickable(indicationColor = Color.Transparent) { focusManager.clearFocus() }
    ) {
        StyleScope(arrayOf("feedback_create")) {
            // Arguments are positional and follow CreateFeedbackContent's own order, not this
            // function's: focusManager comes after isSending, and showAttachmentSheet comes late.
            // Reordering either list silently swaps same-typed MutableState values.
            CreateFeedbackContent(
                paddingValues,
                attachments,
                attachmentList,
                isLoading,
                content,
                contact,
                moduleId,
                anyError,
                isSending,
                focusManager,
                showConfirm,
                showQqSheet,
                isSubmittingProgress,
                coroutineScope,
                showAttachmentSheet,
                viewModel,
                context,
                navController
            )
        }

        // Visibility follows showAttachmentSheet.value. Back press and outside taps are turned
        // off, so the sheet closes only through onDismissRequest, which clears the flag.
        MimikkoDialog(
            arrayOf(),
            showAttachmentSheet.value,
            onDismissRequest = { showAttachmentSheet.value = false },
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            header = DialogHeader
        ) { dismiss ->
            AttachmentSheetContent(dismiss)
        }

        // Dimmed overlay that blocks input while loading
        if (isLoading.value) {
            // The overlay is declared last, so it sits above the content. Its colour is black at
            // alpha 0x26 out of 0xFF, roughly 15% opacity.
            Box(
                Modifier
                    .fillMaxSize(1f)
                    .consumeClicks()
                    .background(Color(0x26000000), RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                MimikkoLoading(arrayOf())
            }
        }
    }
}
