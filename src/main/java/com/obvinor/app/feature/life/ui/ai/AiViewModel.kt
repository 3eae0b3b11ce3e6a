package com.obvinor.app.feature.life.ui.ai

import Dd.c_2
import Dd.d_2

import F0.S_2
import F0.q_2

import Hf.n_2

import P0.s_2

import We.b_2

import android.app.Application
import android.net.Uri
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.a_2

import com.obvinor.app.api.general.character.CharacterClient
import com.obvinor.app.api.general.material.MaterialClient
import com.obvinor.app.api.general.user.VipClient
import com.obvinor.app.feature.life.repo.LifeAiDatabase
import com.tencent.mmkv.MMKV

import f6.e_2

import hm.r_2

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import jm.E_2
import jm.M_2

import k0.f_2

import mm.i_2

import om.o_2

import org.json.JSONObject

import p3.u_2

import pd.C_2
import pd.D_2
import pd.F_2
import pd.G_2
import pd.J_2
import pd.K_2
import pd.L_2
import pd.N_2
import pd.P_2
import pd.V_2
import pd.a0_2
import pd.b0_2
import pd.c0_2
import pd.e0
import pd.j0_2
import pd.x_2

import s4.O_2
import s4.o0_2
import s4.p0_2

/** 取得（必要时创建）LifeAi 数据库，返回记录 DAO */
private fun lifeAiRecordDao(application: Application): ld.a_2 {
    // The database is built once and cached in LifeAiDatabase.m, so every later ViewModel reuses
    // the same instance instead of opening life_ai.db again.
    val database = LifeAiDatabase.m
        ?: b.a_2.e0(application.applicationContext, LifeAiDatabase::class.java, "life_ai.db").b()
            .also { LifeAiDatabase.m = it }
    return database.q()
}

/**
 * AI 对话 ViewModel
 */
class AiViewModel(application: Application) : a_2(application),
    ld.a_2 by lifeAiRecordDao(application), CharacterClient by b_2.a().create(CharacterClient::class),
    MaterialClient by b_2.a().create(MaterialClient::class),
    VipClient by b_2.a().create(VipClient::class),
    mn.a_2 {
    @JvmField
    var result = q_2.N(null, S_2.e)                                     // 结果信息
    @JvmField
    var datas = s_2<ld.d_2>()
    var aiDataList = s_2<ld.d_2>()
    val loadingMessages = q_2.N(false, S_2.e)                           // 是否正在加载消息
    private val exoPlayerLazy = lazy(D_2(this, 0))
    val exoPlayer: d_2 get() = exoPlayerLazy.value as d_2               // 音频播放器
    @JvmField
    val currentAssistant = q_2.N(null, S_2.e)
    var assistantId = q_2.N<String?>(null, S_2.e)                       // 助手ID
    var threadId = q_2.N<String?>(null, S_2.e)                          // 线程ID
    val recordStatus = q_2.N("开始录音", S_2.e)                             // 录音状态
    val recordAudioStatus = q_2.N(j0_2.INIT, S_2.e)                     // 录音音频状态
    val audioFilePath = q_2.N<String?>(null, S_2.e)                     // 录音文件的路径
    val sendFileStatus = q_2.N("等待发送", S_2.e)                           // 发送结果
    val firstAudioPlayCost = q_2.M(0L) // 音频第一帧播放耗时
    val audioDecodeCost = q_2.M(0L) // 音频解码耗时
    private val userApiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, D_2(this, 2))
    val userApi: me.b_2 get() = userApiLazy.value as me.b_2             // 用户接口
    private val uIdLazy = lazy(D_2(this, 4))
    val uId: Long get() = (uIdLazy.value as Number).toLong()            // 用户id
    val currentCharacterCode = q_2.N("", S_2.e) // 当前角色code
    val vipInfo = q_2.N(null, S_2.e) // vip信息

    /**
     * Kotlin runs this block in declaration order, before the properties declared below it are
     * initialized, so loadHistory and initAssistant must not read stageController, endpoint,
     * flowMap, lifeStore or the system-view key.
     */
    init {
        loadHistory()
        // 为 fastAudioPlayer 设置 Context
        c_2.b = getApplication<Application>()
        initAssistant()
    }

    private val stageControllerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, D_2(this, 3))
    val stageController: Hf.s_2 get() = stageControllerLazy.value as Hf.s_2
    val endpoint = q_2.N(null, S_2.e)
    private val stageConfigAssistantLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        f_2(14, this, Mm.l.P(Hf.b_2.e.a))
    )
    val stageConfigAssistant: n_2 get() = stageConfigAssistantLazy.value as n_2     // 舞台配置
    private val flowMap = LinkedHashMap<String, i_2<*>>()
    private val showSystemViewState = q_2.N(false, S_2.e)
    val showSystemView get() = showSystemViewState
    @JvmField
    val lifeStoreKey = "user_life"
    /**
     * Building this key reads uId, so the uId lazy is forced while the ViewModel is being
     * constructed rather than on first use.
     */
    private val lifeShowSystemViewKey = "$uId" + "-show-system-alert"
    private val lifeStoreLazy = lazy(D_2(this, 1))
    private val lifeStore: MMKV get() = lifeStoreLazy.value as MMKV    // MMKV 存储实例

    private fun loadHistory() {
    }

    fun buildAiMsg(role: String, msg: String): JSONObject {
        return JSONObject().apply {
            put("role", role)
            put("content", msg)
        }
    }

    fun buildAiHexMsg(role: String, hex: String): JSONObject {
        return JSONObject().apply {
            put("type", 2)
            put("role", role)
            put("content", hex)
        }
    }

    // 构建新的消息记录
    fun buildNewAiData(messages: String): ld.d_2 = e_2.h0(jf.g_2(28, this, messages))

    /**
     * Flows are cached per character code, so repeated calls for the same character share one
     * paging flow cached in the ViewModel scope instead of creating a new pager each time.
     */
    fun lifeAiRecordFlow(characterCode: String): i_2<*> = flowMap.getOrPut(characterCode) {
        val config = p0_2(20, 58)
        val sourceFactory = f_2(13, this, characterCode)
        val pager = O_2(o0_2(sourceFactory, null), config)
        s4.u_2.a(pager.e, androidx.lifecycle.Y_2.j(this))
    }

    fun addAiData(aiData: ld.d_2) {
        E_2.u(androidx.lifecycle.Y_2.j(this), M_2.c, null, x_2(this, aiData, null), 2)
    }

    fun deleteAiData(aiData: ld.d_2) {
        E_2.u(androidx.lifecycle.Y_2.j(this), M_2.c, null, C_2(this, aiData, null), 2)
    }

    fun updateAiData(data: ld.d_2) {
        E_2.u(androidx.lifecycle.Y_2.j(this), M_2.c, null, b0_2(this, data, null), 2)
    }

    fun stopListen() {
        if (!zg.b_2.e) return
        (zg.b_2.c.value as Ag.k).a.a(false)
    }

    fun sendAudio() {
        // The checks run in order and stop at the first missing value, so only one toast is shown
        // and no coroutine is launched.
        if (assistantId.value.isNullOrEmpty()) {
            toast("assistantId is null"); return
        }
        if (threadId.value.isNullOrEmpty()) {
            toast("threadId is null"); return
        }
        if (audioFilePath.value == null) {
            toast("audioFile is null"); return
        }
        E_2.u(androidx.lifecycle.Y_2.j(this), null, null, P_2(this, null), 3)
    }

    fun playRecord() {
        val listenState = (zg.b_2.c.value as Ag.k).a.e as Fg.c_2?
        if (listenState?.d ?: false) stopListen()
        // An absent path ends playback before any locking, while an empty path is rejected inside
        // the lock after the player has been looked up.
        val localPath = audioFilePath.value ?: return
        val data = Dd.e_2(System.currentTimeMillis().toString(), localPath)
        synchronized(c_2) {
            if (localPath.length == 0) {
                Log.d("FastAudioPlayer", "playMedia data invalid, data = $data")
                return
            }
            // 正在播放时先暂停，再停止当前播放
            val player = c_2.a() as u_2
            var interrupted = false
            // An active player is paused first; the stop below then runs when that pause counted
            // as interrupting playback or when an earlier task is still recorded in c_2.f.
            if (player.t4() == 3 && player.s4()) {
                player.X4()
                if (player.p1.m == 0) {
                    interrupted = true
                }
            }
            // The previous playback is stopped and its task cleared before the new task starts, so
            // two recordings never play at once.
            if (interrupted || c_2.f != null) {
                (c_2.a() as u_2).R4()
                c_2.b(c_2, Dd.f_2.STOP)
                c_2.f = null
            }
            val playTask = A1.r_2(data, 16)
            // Playback errors are only printed; the caller gets no failure signal.
            try {
                playTask.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Any failure returns null. A file with the same name is overwritten, so reusing a fileName
     * replaces the earlier audio.
     */
    fun saveAudioStream(fileName: String, body: Em.J_2): File? {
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

    fun saveByteArray(byteArray: ByteArray, callback: (File?) -> Unit) {
        // The callback is invoked exactly once, with null when the cache directory is missing,
        // cannot be created, or the write fails.
        val base = getApplication<Application>().externalCacheDir?.absolutePath ?: run { callback.invoke(null); return }
        val dir = File("$base${File.separator}life_ai").also { if (!it.exists() && !it.mkdir()) { callback.invoke(null); return } }
        // The name uses the current millisecond, so two saves in the same millisecond write to the
        // same file.
        val file = File(dir, "${System.currentTimeMillis()}_ai.mp3")
        runCatching { FileOutputStream(file).use { it.write(byteArray) } }.onFailure { it.printStackTrace(); callback.invoke(null); return }
        callback.invoke(file)
    }

    fun initLocalInfo() {
        E_2.u(androidx.lifecycle.Y_2.j(this), null, null, K_2(this, null), 3)
    }

    private fun initAssistant() {
        E_2.u(androidx.lifecycle.Y_2.j(this), null, null, J_2(this, null), 3)
        // 为 fastAudioPlayer 设置 Context
        c_2.b = getApplication<Application>()
    }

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

    fun requestTextToVoice(text: String? = "你好哈哈", callback: (File?) -> Unit = pd.s_2.c) {
        E_2.u(androidx.lifecycle.Y_2.j(this), null, null, N_2(null, callback, this, text), 3)
    }

    fun testAiText() {
        E_2.u(androidx.lifecycle.Y_2.j(this), null, null, pd.X(this, null), 3)
    }

    fun setAssistantBackground() {
        E_2.u(androidx.lifecycle.Y_2.j(this), null, null, pd.S_2(this, null), 3)
    }

    fun startListen(callback: (String?) -> Unit, request: () -> Unit) {
        E_2.u(androidx.lifecycle.Y_2.j(this), null, null, V_2(this, request, callback, null), 3)
    }

    fun testSendAudio(hex: String) {
        E_2.u(androidx.lifecycle.Y_2.j(this), null, null, a0_2(null, this, hex), 3)
    }

    fun audioToText(hex: String, callback: (String?) -> Unit) {
        E_2.u(androidx.lifecycle.Y_2.j(this), null, null, pd.A_2(null, callback, this, hex), 3)
    }

    fun getAiVoice(data: ld.d_2, callback: (File?) -> Unit) {
        E_2.u(androidx.lifecycle.Y_2.j(this), null, null, pd.E_2(data, callback, this, null), 3)
    }

    fun updateLastError() {
        E_2.u(androidx.lifecycle.Y_2.j(this), M_2.c, null, c0_2(this, null), 2)
    }

    fun characterPlayerVoice(file: File) {
        E_2.u(androidx.lifecycle.Y_2.j(this), null, null, pd.B_2(file, this, null), 3)
    }

    fun userSendMsg(messagesList: List<ld.d_2>, callback: (ld.d_2?) -> Unit) {
        E_2.u(androidx.lifecycle.Y_2.j(this), null, null, e0(this, messagesList, callback, null), 3)
    }

    fun getVipInfo() {
        nk.b_2.Y(this, GetVipState(), Unit, G_2(this, null))
    }

    fun dispose() {
        // 停止并释放播放器
        val player = exoPlayer
        // The player is released once and its reference cleared, so calling dispose again skips
        // the release.
        if (player.c != null) {
            player.c?.R4()
            player.c?.B4()
            player.c = null
        }
        // The assistant, thread and recording state are cleared, so sendAudio rejects any later
        // send until they are set again.
        currentAssistant.value = null
        assistantId.value = null
        threadId.value = null
        audioFilePath.value = null
    }

    val lifeShowSystemView: Boolean get() = lifeStore.b(lifeShowSystemViewKey)

    fun setShowSystemMode(value: Boolean) {
        // Storage errors are swallowed; the visible state then keeps its previous value.
        runCatching { setLifeShowSystemView(value) }
    }

    private fun setLifeShowSystemView(value: Boolean) {
        // The observable state changes only when the MMKV write reports success, so the UI never
        // shows a value that was not stored.
        if (lifeStore.x(lifeShowSystemViewKey, value)) showSystemViewState.value = value
    }

    private fun toast(msg: String) { Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show() }

    /** 16进制字符串转换字节数组 */
    private fun hexStringToByteArray(hexString: String, chunkedSize: Int) = runCatching {
        // With chunkedSize 2, "0aff" becomes [10, -1], because 0xff is 255 and toByte wraps it to
        // -1. Any chunk that is not valid hex makes the whole result null.
        hexString.chunked(chunkedSize).map { it.toInt(16).toByte() }.toByteArray()
    }.getOrNull()

    fun getDurationMillis(url: String?, callback: (Long) -> Unit) {
        E_2.u(androidx.lifecycle.Y_2.j(this), M_2.c, null, F_2(url, callback, null), 2)
    }

    fun playAudio(file: File) {
        // Playback is skipped when the path cannot be parsed or r_2.o0 rejects it.
        val path = runCatching { Uri.parse(file.absolutePath).toString() }.getOrNull()
        if (path == null || r_2.o0(path)) return
        E_2.u(androidx.lifecycle.Y_2.j(this), o_2.a, null, L_2(null, this, path), 2)
    }
}
