package utils

/**
 * The SSID without the double quotes that Android puts around a UTF-8 network name.
 */
fun String.normalizeSsid(): String = trim('"')
