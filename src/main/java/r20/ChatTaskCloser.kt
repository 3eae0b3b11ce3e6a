/*
 * Ends a chat task by telling the push listener the chat message ended, then stopping the task as
 * finished and destroying it.
 */
package r20

import cn.com.cyvera.assists.api.enums.TaskFinishType
import cn.com.cyvera.assists.api.interfaces.OnMessagePushListener
import cn.com.cyvera.assists.task.ChatTask

class ChatTaskCloser(
    private val firstArg: OnMessagePushListener,
    private val secondArg: String,
    private val holder: ChatTask,
) {

    suspend fun close() {
        // The listener is told before the task stops, and destroy runs last.
        firstArg.onChatMessageEnd(secondArg)
        holder.onTaskStop(TaskFinishType.FINISH, "")
        holder.onTaskDestroy()
    }
}
