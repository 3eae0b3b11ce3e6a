package cn.com.cyvera.baselib.stat.bean

import kotlinx.serialization.Serializable

/**
 * Property names become the serialized keys exactly as written. Only app_id is required, and the
 * rest default to null.
 */
@Serializable
data class EventTmp(
    private val app_id: String,
    private val user_id: String? = null,
    private val device_id: String? = null,
    private val life_id: String? = null,
    private val app_version_code: Int? = null,
    private val app_version_name: String? = null,
    private val channel: String? = null,
    private val network_type: String? = null,
    private val env: String? = null,
    private val os_name: String? = null,
    private val os_version: String? = null,
    private val session_id: String? = null
)
