package util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Patterns
import android.widget.EditText
import androidx.annotation.StringRes
import com.obvinor.feature.user.R
import com.obvinor.feature.user.repo.response.HttpResult
import kotlinx.coroutines.CancellationException
import toast.ToastUtils

/**
 * Checks of what the user typed into the account forms, and the server calls those forms make:
 * a failed check or a failed request shows its message and yields false or null.
 */
object EditTextUtils {
    private const val TAG = "EditTextUtils"
    private const val CODE_OK = 200

    private val PHONE = Regex("^1\\d{10}$")

    fun isValidPhone(text: String?): Boolean = text != null && PHONE.matches(text)

    fun isValidEmail(text: String?): Boolean =
        !text.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()

    /** A phone number or an e-mail address. */
    fun checkInput(context: Context, input: String?): Boolean {
        if (input.isNullOrBlank()) return fail(context, R.string.user_input_not_null_tip)
        if (!isValidPhone(input) && !isValidEmail(input)) return fail(context, R.string.user_input_format_error_tip)
        return true
    }

    fun checkNotEmpty(context: Context, vararg inputs: String?): Boolean {
        if (inputs.any { it.isNullOrBlank() }) return fail(context, R.string.user_input_not_null_tip)
        return true
    }

    fun isValidPhone(context: Context, phone: String?): Boolean = checkPhone(context, phone)

    fun isValidEmail(context: Context, email: String?): Boolean = checkEmail(context, email)

    fun checkFilled(context: Context, vararg inputs: String?): Boolean = checkNotEmpty(context, *inputs)

    fun checkMatch(context: Context, password: String?, again: String?): Boolean =
        checkPasswordSame(context, password, again)

    fun checkPhone(context: Context, phone: String?): Boolean =
        isValidPhone(phone) || fail(context, R.string.user_input_phone_error_tip)

    fun checkEmail(context: Context, email: String?): Boolean =
        isValidEmail(email) || fail(context, R.string.user_input_email_error_tip)

    fun checkPasswordSame(context: Context, password: String?, again: String?): Boolean =
        password == again || fail(context, R.string.user_password_not_same_tip)

    /** Puts [text] on the clipboard. */
    fun copyToClipboard(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
    }

    /** Whether [editText]'s text can scroll up or down inside it. */
    fun canScrollVertically(editText: EditText): Boolean =
        editText.canScrollVertically(-1) || editText.canScrollVertically(1)

    private fun fail(context: Context, @StringRes msg: Int): Boolean {
        ToastUtils.show(context, msg)
        return false
    }

    /**
     * Runs [block]; a reply with another code than 200, or a failed call, shows its message and
     * gives null. Otherwise the reply's body.
     */
    suspend fun <T> safeRequest(app: Context, block: suspend () -> HttpResult<T>): T? =
        safeRequestWithError(app, block) { _, _ -> true }

    suspend fun <T> request(app: Context, block: suspend () -> HttpResult<T>): T? =
        safeRequest(app, block)

    suspend fun <T> runRequest(app: Context, block: suspend () -> HttpResult<T>): T? =
        safeRequest(app, block)

    suspend fun <T> executeRequest(app: Context, block: suspend () -> HttpResult<T>): T? =
        safeRequest(app, block)

    /**
     * As [safeRequest]; [onError] gets the failed reply's code and message first and returns
     * whether the message is still shown.
     */
    suspend fun <T> safeRequestWithError(
        app: Context,
        block: suspend () -> HttpResult<T>,
        onError: (Int, String?) -> Boolean
    ): T? {
        val result = try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.log(TAG, " request failed: $e")
            ToastUtils.show(app, R.string.user_request_failed_tip)
            return null
        }
        if (result.codeNum != CODE_OK) {
            if (onError(result.codeNum, result.msg)) {
                if (result.msg.isNullOrEmpty()) ToastUtils.show(app, R.string.user_request_failed_tip)
                else ToastUtils.show(app, result.msg)
            }
            return null
        }
        return result.body
    }
}
