package response

/**
 * A server reply as the clients read it: its code rendered as text and its message.
 */
interface ApiResult {
    val code: String
    val msg: String?
}
