package pd

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.obvinor.app.feature.life.ui.ai.AiViewModel
import ld.LifeAiRecord

/** The AI chat screen's content, set by MiniMaxActivity. */
object MiniMaxComposables {
    @JvmField
    val content: @Composable () -> Unit = { MiniMaxScreen() }
}

/** The chat so far, a text field and a send button. */
@Composable
fun MiniMaxScreen(viewModel: AiViewModel = viewModel()) {
    var input by remember { mutableStateOf("") }
    // Sending waits for the stored chat, so a loaded history never replaces a new message.
    var loaded by remember { mutableStateOf(false) }
    LaunchedEffect(viewModel) {
        viewModel.loadLocalInfo()
        loaded = true
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            items(viewModel.datas) { Text(it.content, Modifier.padding(vertical = 4.dp)) }
        }
        Row(Modifier.fillMaxWidth()) {
            TextField(input, { input = it }, Modifier.weight(1f).testTag("ai_input"))
            Button(
                onClick = {
                    val record = LifeAiRecord(
                        characterCode = viewModel.currentCharacterCode.value, role = "user", content = input
                    )
                    input = ""
                    viewModel.datas.add(record)
                    viewModel.addAiData(record)
                    viewModel.userSendMsg(viewModel.datas.toList()) { reply ->
                        if (reply != null) {
                            viewModel.datas.add(reply)
                            viewModel.addAiData(reply)
                        }
                    }
                },
                enabled = loaded && input.isNotBlank() && !viewModel.loadingMessages.value,
            ) { Text("发送") }
        }
    }
}
