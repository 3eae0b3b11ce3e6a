package api

/**
 * A server reply's status: its code (as text) and message.
 */
interface ApiResult {
    val code: String
    val msg: String?
}
