package pd

import Dd.AudioData
import Dd.FastAudioPlayer
import android.media.MediaMetadataRetriever
import com.obvinor.app.feature.life.ui.ai.AiViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ld.LifeAiRecord
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** The AI chat view model's background work. */

private val JSON = "application/json; charset=utf-8".toMediaType()

/** A record of what the assistant said, for the current character. */
fun AiViewModel.newAiData(content: String): LifeAiRecord =
    LifeAiRecord(characterCode = currentCharacterCode.value, role = "assistant", content = content)

/** Shows the current character's stored chat. */
suspend fun AiViewModel.loadLocalInfo() {
    val code = currentCharacterCode.value
    val rows = withContext(Dispatchers.IO) { records(code) }
    datas.clear()
    datas.addAll(rows)
}

/**
 * Sends the chat so far to the server and hands the assistant's answer to [callback]; null when
 * the server fails or answers without content.
 */
suspend fun AiViewModel.sendMessages(messages: List<LifeAiRecord>, callback: (LifeAiRecord?) -> Unit) {
    loadingMessages.value = true
    val code = currentCharacterCode.value
    val reply = withContext(Dispatchers.IO) {
        runCatching {
            val array = JSONArray()
            messages.forEach { array.put(buildAiMsg(it.role, it.content)) }
            val body = JSONObject().put("character_code", code).put("messages", array)
            val response = userApi.chat(body.toString().toRequestBody(JSON)).execute()
            val text = response.body()?.string()
            if (!response.isSuccessful || text == null) null
            else JSONObject(text).optString("content").takeIf { it.isNotEmpty() }?.let { newAiData(it) }
        }.getOrElse { it.printStackTrace(); null }
    }
    loadingMessages.value = false
    callback(reply)
}

/** Length of the audio at [url] in milliseconds, 0 when it can't be read. */
fun durationMillis(url: String?, callback: (Long) -> Unit) {
    val retriever = MediaMetadataRetriever()
    val millis = runCatching {
        retriever.setDataSource(url)
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
    }.getOrDefault(0L)
    runCatching { retriever.release() }
    callback(millis)
}

/** Plays the audio at [path] through the shared player. */
fun playPath(path: String) {
    FastAudioPlayer.play(AudioData(System.currentTimeMillis().toString(), path))
}

/*
 * Voice and stage: the recorder, speech service and stage engine are devices and engines this
 * build has no stand-in server for; these stand-ins send nothing and answer null.
 */

fun AiViewModel.prepareAssistant() {}

fun AiViewModel.sendAudioFile() {}

fun AiViewModel.sendTestText() {}

fun AiViewModel.applyAssistantBackground() {}

fun AiViewModel.sendAudioHex(hex: String) {}

fun AiViewModel.markLastError() {}

fun AiViewModel.textToVoice(text: String?, callback: (File?) -> Unit) = callback(null)

fun AiViewModel.voiceToText(hex: String, callback: (String?) -> Unit) = callback(null)

fun AiViewModel.recordVoice(data: LifeAiRecord, callback: (File?) -> Unit) = callback(null)

fun AiViewModel.listen(request: () -> Unit, callback: (String?) -> Unit) = callback(null)
