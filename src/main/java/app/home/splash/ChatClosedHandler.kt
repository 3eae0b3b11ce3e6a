/*
 * Holds two suspend steps. The first fetches banners through a gRPC call with a bounded wait and a
 * minimum duration, then reports the result through onResult. The second closes a ChatTask: it
 * saves the bot text when history is on, may refresh session profiles, then notifies the listener
 * and stops the task.
 */
package app.home.splash

import android.os.SystemClock
import app.chat3.ChatSessionRepository
import app.chat3.ProfileUpdateHelper
import cn.com.cyvera.assists.api.enums.TaskFinishType
import cn.com.cyvera.assists.api.interfaces.OnMessagePushListener
import cn.com.cyvera.assists.task.ChatTask
import cn.com.cyvera.baselib.database.enums.SendStatus
import cn.com.cyvera.baselib.database.store.DatabaseStores
import com.obvinor.app.feature.home.ui.splash.SplashViewModel
import com.squareup.wire.GrpcCall
import lanrilia.banner.ListBannerReply
import lanrilia.banner.ListBannerRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 处理刷新和聊天结束
 *
 * [refreshBanners] 刷新 Banner, [finishChat] 聊天结束处理
 */
class ChatClosedHandler {

    suspend fun refreshBanners(
        startTime: Long,
        onResult: (Boolean) -> Unit,
        call: GrpcCall<ListBannerRequest, ListBannerReply>,
        request: ListBannerRequest,
        model: SplashViewModel
    ) {
        // runCatching turns a thrown error into a failed Result and withTimeoutOrNull gives null
        // after 300ms, so three outcomes follow: timeout, failure or success.
        val result = withTimeoutOrNull(300L) { runCatching { call.execute(request) } }
        val elapsed = SystemClock.elapsedRealtime() - startTime
        // This pads the call to at least 400ms after startTime; for example, after 120ms elapsed
        // it waits 280ms more.
        if (elapsed < 400L) delay(400L - elapsed)

        if (result == null) {
            onResult(false)
            return
        }

        result.onSuccess { banner ->
            model.bannerList.clear()
            model.bannerList.addAll(banner.content)
            // An empty reply still clears the old list and reports false.
            onResult(model.bannerList.isNotEmpty())
        }
        if (result.exceptionOrNull() != null) {
            onResult(false)
        }
    }

    /** 保存文本消息并以 FINISH 结束 ChatTask */
    suspend fun finishChat(task: ChatTask, messageId: String?, listener: OnMessagePushListener) {
        val message = task.plainTextBuilder.toString()
        task.flushTailOnClosed(messageId)

        if (task.chatSaveToHistory && task.chatSessionId != null) {
            val sessionId = task.chatSessionId!!
            ChatSessionRepository.appendMessage(
                sessionId = sessionId,
                content = message,
                sendStatus = SendStatus.SENT,
                messageSource = task.chatMessageSourceForBot
            )
            // 消息数为 10 的倍数时触发一次用户画像更新
            try {
                val profileSessionId = task.chatSessionId!!
                val count = ChatSessionRepository.countMessages(profileSessionId)
                // A count of 0 is excluded; at a count of 20, 20 % 10 is 0, so the update runs.
                if (count > 0 && count % 10 == 0) {
                    val messages = ChatSessionRepository.loadMessagePage(profileSessionId, 1, 20).messages
                    val sessionDto = DatabaseStores.sessionStore.getById(profileSessionId)
                    if (sessionDto != null && messages.isNotEmpty()) {
                        ProfileUpdateHelper.updateSessionProfiles(sessionDto, messages)
                    }
                }
            } catch (e: Throwable) {
                // Any Throwable from the profile step is caught here, so the listener call and
                // task shutdown below still run.
                com.soywiz.korev.v_2.u("profile update failed: ", e.message, "ChatTask")
            }
        }

        // The listener hears the end before the task is stopped with FINISH and then destroyed.
        listener.onChatMessageEnd(messageId)
        task.onTaskStop(TaskFinishType.FINISH, "")
        task.onTaskDestroy()
    }
}
