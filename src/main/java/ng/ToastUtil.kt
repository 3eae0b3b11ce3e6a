package ng

import android.content.Context
import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ToastUtil {
    private const val TAG = "ToastUtil"

    fun show(context: Context, text: CharSequence) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * 执行请求；失败时提示错误并返回 null。
     */
    suspend fun <T> safeRequest(context: Context, block: suspend () -> T?): T? {
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "request failed", e)
            withContext(Dispatchers.Main) {
                show(context, e.message ?: e.javaClass.simpleName)
            }
            null
        }
    }
}
