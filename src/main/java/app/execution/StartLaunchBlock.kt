/*
 * Runs one path execution for a PathExecutor as a suspend lambda and writes the outcome into the
 * owner's shared state and message values. The state becomes COMPLETED on a normal return or on a
 * TaskCompletionException. It becomes FAILED on authorization or message errors, and CANCELLED on
 * a cancellation that arrives before the owner has finished. Any other exception asks the user to
 * take over and stores the reply's continue flag in taskState. Cleanup always runs last, in a
 * NonCancellable context.
 */
package app.execution

import app.auth.UnauthorizedException
import app.net.MessageException
import app.schedule.ui.CleanupBlock
import cn.com.cyvera.omniintelligence.models.HostResponse
import cn.com.cyvera.omniintelligence.models.TaskCompletionException
import cn.com.cyvera.omniintelligence.models.TaskState
import cn.com.cyvera.omniintelligence.operator.AgentRequestSender
import kotlin.jvm.internal.k0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * 启动任务：执行路径，并按结果更新任务状态与提示消息。
 */
class StartLaunchBlock(
    val owner: PathExecutor,
    val force: Boolean,
    val taskState: k0,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val operator = owner.operator
        val state = owner.state
        // The state is set before the try block, so observers see RUNNING even if the execution
        // throws at once.
        state.value = TaskState.RUNNING
        try {
            try {
                owner.executePath(owner.pathId, owner.slotValues, force)
                state.value = TaskState.COMPLETED
            } catch (e: CancellationException) {
                // If finished is already true, the cancellation is swallowed, the state is not
                // changed here, and control goes on to the finally block.
                if (!owner.finished.value) {
                    state.value = TaskState.CANCELLED
                    e.toString()
                    e.printStackTrace()
                    // The rethrow lets coroutine cancellation propagate, and the finally cleanup
                    // still runs.
                    throw e
                }
            } catch (e: UnauthorizedException) {
                e.printStackTrace()
                state.value = TaskState.FAILED
                owner.message.value = e.message ?: "应用未授权，已被隐私设置限制"
                e.message
            } catch (e2: MessageException) {
                e2.printStackTrace()
                state.value = TaskState.FAILED
                owner.message.value = e2.errorMessage
            } catch (e3: TaskCompletionException) {
                e3.printStackTrace()
                // This exception is treated as success, and its message is shown to the user.
                state.value = TaskState.COMPLETED
                owner.message.value = e3.message
                e3.message
            } catch (e4: Exception) {
                e4.printStackTrace()
                e4.message
                // 其他异常：请求用户接管
                AgentRequestSender.restoreKeyboard(operator)
                val hostResponse = AgentRequestSender.userTakeover(operator, "小万需要你的帮助", e4)
                val userTakeoverPayload = (hostResponse as HostResponse.UserTakeoverResponse).payload
                this.taskState.a = userTakeoverPayload.isContinue
                // If the user does not cancel, the state stays RUNNING.
                if (userTakeoverPayload.isCancel) {
                    state.value = TaskState.CANCELLED
                }
            }
        } finally {
            // 无论结果如何，都在不可取消的上下文中收尾
            withContext(NonCancellable, CleanupBlock(this.taskState, owner, null, 29))
        }
    }
}
