/*
 * Pairs a Wi-Fi name with its BSSID; both nullable.
 */
package app.stage.interceptor

data class WifiData(
    val name: String?,
    val bssId: String?
)
