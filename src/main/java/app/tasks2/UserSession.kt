/*
 * Declares a UserInfo DataStore scoped to Context that runs on an IO scope, plus a function that
 * fetches the current user and persists it.
 */
package app.tasks2

import android.content.Context
import androidx.datastore.core.DataStore
import app.effect.invokeBuilder
import app.lambda.SharedLambda
import app.user.proto2.UserRepository
import com.obvinor.app.api.idp.view.UserClient
import com.obvinor.app.feature.user.api.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * UserInfo 的 DataStore 持久化。
 */
private val Context.userInfoStore: DataStore<UserInfo> by p6.b_2(
    SharedLambda(22),
    p6.a_2.a,
    CoroutineScope(Dispatchers.IO + SupervisorJob()),
)

suspend fun syncUser(
    client: UserClient,
    userRepository: UserRepository,
): Unit {
    // A failed call becomes null through getOrNull and returns early, which leaves the stored info
    // untouched. On success, the reply is saved under its userId through UserInfoMapper.
    val reply = client
        .GetUser()
        .invokeBuilder(Unit, CallConfigurer)
        .getOrNull() ?: return

    // 灌入本地持久化
    userRepository.saveUserInfo(reply.userId, UserInfoMapper(reply))
}
