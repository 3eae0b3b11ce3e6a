/*
 * Backs the life AI chat screen as an Android ViewModel that exposes Compose state for the
 * assistant, thread, recording and playback, and launches most work as extension functions in
 * viewModelScope. Record storage comes from delegating LifeAiRecordDao to a Room DAO, and
 * character, material and VIP calls delegate to clients built by ClientFactory. Construction
 * starts assistant preparation, and sendAudio refuses to run until assistantId, threadId and
 * audioFilePath are filled. Paged history is cached per character code, audio files are written
 * under filesDir or externalCacheDir/life_ai, and dispose releases the player and clears the
 * session state.
 */
package com.obvinor.app.feature.life.ui.ai

import Dd.AudioData
import Dd.AudioPlayerHolder
import Dd.FastAudioPlayer
import Dd.PlayState

import Hf.StageConfig

import android.app.Application
import android.net.Uri
import android.util.Log
import android.widget.Toast

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.room.Room

import Hc.CallHelper

import We.ClientFactory

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.obvinor.app.api.general.character.CharacterClient
import com.obvinor.app.api.general.material.MaterialClient
import com.obvinor.app.api.general.user.VipClient
import com.obvinor.app.api.general.user.VipState
import com.obvinor.app.feature.life.repo.LifeAiDatabase
import com.obvinor.app.feature.life.repo.LifeAiRecordPagingSource
import com.tencent.mmkv.MMKV

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import ld.LifeAiRecord
import ld.LifeAiRecordDao

import me.LifeAiApi

import oc.ApiClient

import okhttp3.ResponseBody

import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

import pd.RecordAudioStatus
import pd.applyAssistantBackground
import pd.durationMillis
import pd.listen
import pd.loadLocalInfo
import pd.markLastError
import pd.newAiData
import pd.playPath
import pd.prepareAssistant
import pd.recordVoice
import pd.sendAudioFile
import pd.sendAudioHex
import pd.sendMessages
import pd.sendTestText
import pd.textToVoice
import pd.voiceToText

import zg.RecordManager

/** 取得（必要时创建）LifeAi 数据库，返回记录 DAO */
private fun lifeAiRecordDao(application: Application): LifeAiRecordDao {
    // The database is built once and cached in LifeAiDatabase.instance, so every later ViewModel reuses
    // the same instance instead of opening life_ai.db again.
    val database = LifeAiDatabase.instance
        ?: Room.databaseBuilder(application.applicationContext, LifeAiDatabase::class.java, "life_ai.db").build()
            .also { LifeAiDatabase.instance = it }
    return database.recordDao()
}

/**
 * AI 对话 ViewModel
 */
class AiViewModel(application: Application) : AndroidViewModel(application),
    LifeAiRecordDao by lifeAiRecordDao(application), CharacterClient by ClientFactory.instance().create(CharacterClient::class),
    MaterialClient by ClientFactory.instance().create(MaterialClient::class),
    VipClient by ClientFactory.instance().create(VipClient::class),
    KoinComponent {
    @JvmField
    var result = mutableStateOf(null, structuralEqualityPolicy())                                     // 结果信息
    @JvmField
    var datas = SnapshotStateList<LifeAiRecord>()
    var aiDataList = SnapshotStateList<LifeAiRecord>()
    val loadingMessages = mutableStateOf(false, structuralEqualityPolicy())                           // 是否正在加载消息
    /**
     * The holder is created on first read of exoPlayer. dispose reads exoPlayer, so calling it
     * creates the holder even when nothing played before.
     */
    private val exoPlayerLazy = lazy { AudioPlayerHolder() }
    val exoPlayer: AudioPlayerHolder get() = exoPlayerLazy.value               // 音频播放器
    @JvmField
    val currentAssistant = mutableStateOf(null, structuralEqualityPolicy())
    var assistantId = mutableStateOf<String?>(null, structuralEqualityPolicy())                       // 助手ID
    var threadId = mutableStateOf<String?>(null, structuralEqualityPolicy())                          // 线程ID
    val recordStatus = mutableStateOf("开始录音", structuralEqualityPolicy())                             // 录音状态
    val recordAudioStatus = mutableStateOf(RecordAudioStatus.INIT, structuralEqualityPolicy())                     // 录音音频状态
    val audioFilePath = mutableStateOf<String?>(null, structuralEqualityPolicy())                     // 录音文件的路径
    val sendFileStatus = mutableStateOf("等待发送", structuralEqualityPolicy())                           // 发送结果
    /**
     * mutableLongStateOf stores primitive longs, so these timing values are not boxed on every
     * update.
     */
    val firstAudioPlayCost = mutableLongStateOf(0L) // 音频第一帧播放耗时
    val audioDecodeCost = mutableLongStateOf(0L) // 音频解码耗时
    /**
     * The SYNCHRONIZED lazy ensures the Retrofit service is created only once, even when it is
     * first read from several coroutines at the same moment.
     */
    private val userApiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClient.retrofit().create(LifeAiApi::class.java) }
    val userApi: LifeAiApi get() = userApiLazy.value             // 用户接口
    private val uIdLazy = lazy { 0L } // no account is signed in in this build
    /**
     * uIdLazy always yields 0L, which is cast through Number to Long.
     */
    val uId: Long get() = (uIdLazy.value as Number).toLong()            // 用户id
    val currentCharacterCode = mutableStateOf("", structuralEqualityPolicy()) // 当前角色code
    val vipInfo = mutableStateOf<VipState?>(null, structuralEqualityPolicy()) // vip信息

    /**
     * Kotlin runs this block before the property initializers declared below it, so code reached
     * from here cannot rely on stageController, flowMap or lifeStore yet.
     */
    init {
        loadHistory()
        // 为 fastAudioPlayer 设置 Context
        FastAudioPlayer.context = getApplication<Application>()
        initAssistant()
    }

    private val stageControllerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Hf.StageController() }
    val stageController: Hf.StageController get() = stageControllerLazy.value
    val endpoint = mutableStateOf(null, structuralEqualityPolicy())
    private val stageConfigAssistantLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<StageConfig>(named(Hf.StageKind.ASSISTANT.key))
    }
    val stageConfigAssistant: StageConfig get() = stageConfigAssistantLazy.value     // 舞台配置
    /**
     * Maps a character code to its cached paging flow. It is a plain LinkedHashMap, so it is meant
     * to be used from one thread.
     */
    private val flowMap = LinkedHashMap<String, Flow<*>>()
    private val showSystemViewState = mutableStateOf(false, structuralEqualityPolicy())
    val showSystemView get() = showSystemViewState
    @JvmField
    val lifeStoreKey = "user_life"
    /**
     * Built once at construction. With uId 0 the key is "0-show-system-alert".
     */
    private val lifeShowSystemViewKey = "$uId" + "-show-system-alert"
    private val lifeStoreLazy = lazy { MMKV.mmkvWithID(lifeStoreKey) }
    private val lifeStore: MMKV get() = lifeStoreLazy.value    // MMKV 存储实例

    private fun loadHistory() {
    }

    /**
     * For example, buildAiMsg("user", "hi") gives {"role":"user","content":"hi"}.
     */
    fun buildAiMsg(role: String, msg: String): JSONObject {
        return JSONObject().apply {
            put("role", role)
            put("content", msg)
        }
    }

    /**
     * Same shape as buildAiMsg plus a "type" field of 2, with the hex string sent as the content.
     */
    fun buildAiHexMsg(role: String, hex: String): JSONObject {
        return JSONObject().apply {
            put("type", 2)
            put("role", role)
            put("content", hex)
        }
    }

    // 构建新的消息记录
    fun buildNewAiData(messages: String): LifeAiRecord = newAiData(messages)

    /**
     * getOrPut returns the same Flow for a repeated code, so every collector shares one pager.
     * cachedIn keeps loaded pages of 20 alive until viewModelScope is cancelled. The factory
     * lambda builds a fresh paging source each time the pager asks for one, with this ViewModel
     * acting as the DAO.
     */
    fun lifeAiRecordFlow(characterCode: String): Flow<*> = flowMap.getOrPut(characterCode) {
        val config = PagingConfig(pageSize = 20)
        val sourceFactory = { LifeAiRecordPagingSource(this, characterCode) }
        val pager = Pager(config, null, sourceFactory)
        pager.flow.cachedIn(viewModelScope)
    }

    /**
     * The insert, delete and update methods run on Dispatchers.IO and are fire-and-forget, so
     * callers get no signal of completion or failure.
     */
    fun addAiData(aiData: LifeAiRecord) {
        viewModelScope.launch(Dispatchers.IO) { insert(aiData) }
    }

    fun deleteAiData(aiData: LifeAiRecord) {
        viewModelScope.launch(Dispatchers.IO) { delete(aiData) }
    }

    fun updateAiData(data: LifeAiRecord) {
        viewModelScope.launch(Dispatchers.IO) { update(data) }
    }

    /**
     * Returns without touching RecordManager.session when the manager is not initialized.
     */
    fun stopListen() {
        if (!RecordManager.initialized) return
        RecordManager.session.worker.listen(false)
    }

    /**
     * The checks run in order, and the first failure toasts and returns. For example, a set
     * assistantId with an empty threadId toasts "threadId is null". audioFilePath is only checked
     * for null, so an empty path gets through.
     */
    fun sendAudio() {
        if (assistantId.value.isNullOrEmpty()) {
            toast("assistantId is null"); return
        }
        if (threadId.value.isNullOrEmpty()) {
            toast("threadId is null"); return
        }
        if (audioFilePath.value == null) {
            toast("audioFile is null"); return
        }
        viewModelScope.launch { sendAudioFile() }
    }

    fun playRecord() {
        val listenState = RecordManager.session.worker.state
        // A null worker state counts as not listening.
        if (listenState?.listening ?: false) stopListen()
        val localPath = audioFilePath.value ?: return
        val data = AudioData(System.currentTimeMillis().toString(), localPath)
        // Locking on the FastAudioPlayer object keeps the stop of the old playback and the start
        // of the new one from interleaving with another caller.
        synchronized(FastAudioPlayer) {
            if (localPath.length == 0) {
                Log.d("FastAudioPlayer", "playMedia data invalid, data = $data")
                return
            }
            // 正在播放时先暂停，再停止当前播放
            val player = FastAudioPlayer.player()
            var interrupted = false
            // An active player is paused first; the stop below then runs when that pause counted
            // as interrupting playback or when an earlier task is still recorded in FastAudioPlayer.task.
            if (player.playbackState == Player.STATE_READY && player.playWhenReady) {
                player.pause()
                if (player.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE) {
                    interrupted = true
                }
            }
            if (interrupted || FastAudioPlayer.task != null) {
                FastAudioPlayer.player().stop()
                FastAudioPlayer.notifyState(PlayState.STOP)
                FastAudioPlayer.task = null
            }
            // Any exception from play is printed and dropped, and the lock is still released.
            val playTask = { FastAudioPlayer.play(data) }
            try {
                playTask.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes to filesDir/<fileName>.mp3 in 1024-byte chunks and overwrites any existing file. For
     * example, "reply" becomes reply.mp3. Both streams are closed by use, and any IO error returns
     * null instead of throwing.
     */
    fun saveAudioStream(fileName: String, body: ResponseBody): File? {
        return runCatching {
            val file = File(getApplication<Application>().filesDir, "$fileName.mp3")
            val absolutePath = file.absolutePath
            body.byteStream().use { ins ->
                FileOutputStream(absolutePath).use { out ->
                    val buf = ByteArray(1024); var len: Int
                    while (ins.read(buf).also { len = it } != -1) out.write(buf, 0, len)
                }
            }
            file
        }.getOrElse { it.printStackTrace(); null }
    }

    /**
     * The callback runs exactly once, on the caller's thread. It gets null when externalCacheDir
     * is unavailable, when the life_ai folder cannot be created or when the write fails. Otherwise
     * it gets a new <millis>_ai.mp3 file.
     */
    fun saveByteArray(byteArray: ByteArray, callback: (File?) -> Unit) {
        val base = getApplication<Application>().externalCacheDir?.absolutePath ?: run { callback.invoke(null); return }
        val dir = File("$base${File.separator}life_ai").also { if (!it.exists() && !it.mkdir()) { callback.invoke(null); return } }
        val file = File(dir, "${System.currentTimeMillis()}_ai.mp3")
        runCatching { FileOutputStream(file).use { it.write(byteArray) } }.onFailure { it.printStackTrace(); callback.invoke(null); return }
        callback.invoke(file)
    }

    fun initLocalInfo() {
        viewModelScope.launch { loadLocalInfo() }
    }

    private fun initAssistant() {
        viewModelScope.launch { prepareAssistant() }
        // 为 fastAudioPlayer 设置 Context
        FastAudioPlayer.context = getApplication<Application>()
    }

    /**
     * Copies the file rather than moving it, so the source stays in place. It returns null for a
     * missing or non-regular source, a missing cache dir, a failed mkdir or a failed copy.
     * Otherwise it returns the new <millis>_ai.wav file.
     */
    fun moveVoiceFile(sourceFile: File?): File? {
        if (sourceFile == null || !sourceFile.exists() || !sourceFile.isFile) return null
        val base = getApplication<Application>().externalCacheDir?.absolutePath ?: return null
        val dir = File("$base${File.separator}life_ai")
        if (!dir.exists() && !dir.mkdir()) return null
        val file = File(dir, "${System.currentTimeMillis()}_ai.wav")
        runCatching {
            FileInputStream(sourceFile).use { ins -> FileOutputStream(file).use { out -> ins.copyTo(out) } }
        }.onFailure { it.printStackTrace() }.getOrNull() ?: return null
        return file
    }

    fun requestTextToVoice(text: String? = "你好哈哈", callback: (File?) -> Unit = {}) {
        viewModelScope.launch { textToVoice(text, callback) }
    }

    fun testAiText() {
        viewModelScope.launch { sendTestText() }
    }

    fun setAssistantBackground() {
        viewModelScope.launch { applyAssistantBackground() }
    }

    /**
     * listen receives request before callback, which is the reverse of this method's parameter
     * order.
     */
    fun startListen(callback: (String?) -> Unit, request: () -> Unit) {
        viewModelScope.launch { listen(request, callback) }
    }

    fun testSendAudio(hex: String) {
        viewModelScope.launch { sendAudioHex(hex) }
    }

    fun audioToText(hex: String, callback: (String?) -> Unit) {
        viewModelScope.launch { voiceToText(hex, callback) }
    }

    fun getAiVoice(data: LifeAiRecord, callback: (File?) -> Unit) {
        viewModelScope.launch { recordVoice(data, callback) }
    }

    fun updateLastError() {
        viewModelScope.launch(Dispatchers.IO) { markLastError() }
    }

    fun characterPlayerVoice(file: File) {
        viewModelScope.launch { playAudio(file) }
    }

    fun userSendMsg(messagesList: List<LifeAiRecord>, callback: (LifeAiRecord?) -> Unit) {
        viewModelScope.launch { sendMessages(messagesList, callback) }
    }

    fun getVipInfo() {
        CallHelper.execute(this, GetVipState(), Unit, null) { vipInfo.value = it }
    }

    /**
     * The player is stopped before it is released, then set to null so the released instance is
     * never reused. Clearing the ids afterwards makes sendAudio refuse until they are set again.
     */
    fun dispose() {
        // 停止并释放播放器
        val player = exoPlayer
        if (player.player != null) {
            player.player?.stop()
            player.player?.release()
            player.player = null
        }
        currentAssistant.value = null
        assistantId.value = null
        threadId.value = null
        audioFilePath.value = null
    }

    /**
     * MMKV's decodeBool returns false when the key was never written.
     */
    val lifeShowSystemView: Boolean get() = lifeStore.decodeBool(lifeShowSystemViewKey)

    /**
     * runCatching swallows any storage exception, which leaves the current state unchanged.
     */
    fun setShowSystemMode(value: Boolean) {
        runCatching { setLifeShowSystemView(value) }
    }

    private fun setLifeShowSystemView(value: Boolean) {
        // The visible state changes only when MMKV reports a successful write, so the UI and the
        // stored value stay in agreement.
        if (lifeStore.encode(lifeShowSystemViewKey, value)) showSystemViewState.value = value
    }

    private fun toast(msg: String) { Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show() }

    /** 16进制字符串转换字节数组 */
    private fun hexStringToByteArray(hexString: String, chunkedSize: Int) = runCatching {
        // With a chunk size of 2, "0aFF" gives the bytes 10 and -1, because 255 wraps when
        // converted to Byte. Any non-hex chunk makes the whole result null.
        hexString.chunked(chunkedSize).map { it.toInt(16).toByte() }.toByteArray()
    }.getOrNull()

    fun getDurationMillis(url: String?, callback: (Long) -> Unit) {
        // durationMillis runs on Dispatchers.IO and delivers its result through the callback from
        // that coroutine.
        viewModelScope.launch(Dispatchers.IO) { durationMillis(url, callback) }
    }

    fun playAudio(file: File) {
        // Playback is skipped when the path cannot be parsed or is blank.
        val path = runCatching { Uri.parse(file.absolutePath).toString() }.getOrNull()
        if (path == null || path.isBlank()) return
        // Launched on Dispatchers.Main so playPath runs on the main thread.
        viewModelScope.launch(Dispatchers.Main) { playPath(path) }
    }
}
