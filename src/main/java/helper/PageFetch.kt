package helper

import android.content.Context
import com.obvinor.feature.aibo.repo.remote.entity.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ng.ToastUtil

/**
 * One page of an aibo list off the main thread: the page in the envelope's body, or null after a
 * failure whose message is shown.
 */
suspend fun <T> Context.fetchPageWithRefresh(block: suspend () -> HttpResult<T>): T? =
    withContext(Dispatchers.IO) { ToastUtil.safeRequest(this@fetchPageWithRefresh) { block() } }?.body

/**
 * One page of the package catalogue off the main thread: the whole envelope (its rows and whether
 * a next page exists), or null after a failure whose message is shown.
 */
suspend fun <T> Context.fetchPackagePageWithRefresh(block: suspend () -> T): T? =
    withContext(Dispatchers.IO) { ToastUtil.safeRequest(this@fetchPackagePageWithRefresh) { block() } }
