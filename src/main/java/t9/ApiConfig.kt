package t9

import oc.ApiClient

/**
 * Addresses of the app's server pages.
 */
object ApiConfig {
    object ServerConfig {
        /** The market web page, under the server address that [ApiClient] uses. */
        fun getMarketUrl(): String = ApiClient.baseUrl().removeSuffix("/") + "/market/"
    }
}
