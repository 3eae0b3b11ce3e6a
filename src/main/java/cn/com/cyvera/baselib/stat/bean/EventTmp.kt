/*
 * Defines a serializable event-context record with a required app_id and eleven optional fields
 * that default to null. A secondary constructor rebuilds an instance from decoded values plus a
 * bitmask of the fields actually read. The write$Self method encodes the record element by
 * element. Both use the same element order, from app_id as index 0 to session_id as index 11, so
 * the two paths must stay in step.
 */
package cn.com.cyvera.baselib.stat.bean

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * Bit n of the constructor mask matches element n in parameter order, so reordering or inserting a
 * parameter shifts every index and bit. For example, a seen1 of 2053 (bits 0, 2 and 11) keeps
 * app_id, device_id and session_id and sets every other field to null, even if a value was passed.
 * A mask with bit 0 clear throws MissingFieldException.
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
) {
    /** Used by EventTmpSerializer: bit n of [seen1] is set when element n was read. */
    constructor(
        seen1: Int,
        app_id: String?,
        user_id: String?,
        device_id: String?,
        life_id: String?,
        app_version_code: Int?,
        app_version_name: String?,
        channel: String?,
        network_type: String?,
        env: String?,
        os_name: String?,
        os_version: String?,
        session_id: String?,
        serializationConstructorMarker: Any?
    ) : this(
        if (seen1 and 0x1 == 0) throw MissingFieldException("app_id", "cn.com.cyvera.baselib.stat.bean.EventTmp") else app_id!!,
        if (seen1 and 2 == 0) null else user_id,
        if (seen1 and 4 == 0) null else device_id,
        if (seen1 and 8 == 0) null else life_id,
        if (seen1 and 16 == 0) null else app_version_code,
        if (seen1 and 32 == 0) null else app_version_name,
        if (seen1 and 64 == 0) null else channel,
        if (seen1 and 128 == 0) null else network_type,
        if (seen1 and 256 == 0) null else env,
        if (seen1 and 512 == 0) null else os_name,
        if (seen1 and 1024 == 0) null else os_version,
        if (seen1 and 2048 == 0) null else session_id
    )

    companion object {
        // JvmStatic exposes this as a static JVM method on EventTmp, not only on the Companion
        // instance.
        @JvmStatic
        fun `write$Self`(self: EventTmp, output: CompositeEncoder, desc: SerialDescriptor) {
            // app_id has no default and cannot be null, so it is always written without a
            // shouldEncodeElementDefault check.
            output.encodeStringElement(desc, 0, self.app_id)
            // Each optional element is written when the format asks for defaults or when the value
            // differs from its null default. For example, a null user_id with
            // shouldEncodeElementDefault returning false is left out of the output entirely.
            if (output.shouldEncodeElementDefault(desc, 1) || self.user_id != null) {
                output.encodeNullableSerializableElement(desc, 1, String.serializer(), self.user_id)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || self.device_id != null) {
                output.encodeNullableSerializableElement(desc, 2, String.serializer(), self.device_id)
            }
            if (output.shouldEncodeElementDefault(desc, 3) || self.life_id != null) {
                output.encodeNullableSerializableElement(desc, 3, String.serializer(), self.life_id)
            }
            // app_version_code is the only Int field, so it uses Int.serializer; every other
            // optional field uses String.serializer.
            if (output.shouldEncodeElementDefault(desc, 4) || self.app_version_code != null) {
                output.encodeNullableSerializableElement(desc, 4, Int.serializer(), self.app_version_code)
            }
            if (output.shouldEncodeElementDefault(desc, 5) || self.app_version_name != null) {
                output.encodeNullableSerializableElement(desc, 5, String.serializer(), self.app_version_name)
            }
            if (output.shouldEncodeElementDefault(desc, 6) || self.channel != null) {
                output.encodeNullableSerializableElement(desc, 6, String.serializer(), self.channel)
            }
            if (output.shouldEncodeElementDefault(desc, 7) || self.network_type != null) {
                output.encodeNullableSerializableElement(desc, 7, String.serializer(), self.network_type)
            }
            if (output.shouldEncodeElementDefault(desc, 8) || self.env != null) {
                output.encodeNullableSerializableElement(desc, 8, String.serializer(), self.env)
            }
            if (output.shouldEncodeElementDefault(desc, 9) || self.os_name != null) {
                output.encodeNullableSerializableElement(desc, 9, String.serializer(), self.os_name)
            }
            if (output.shouldEncodeElementDefault(desc, 10) || self.os_version != null) {
                output.encodeNullableSerializableElement(desc, 10, String.serializer(), self.os_version)
            }
            // session_id is the last element, index 11, which pairs with mask bit 2048 in the
            // secondary constructor.
            if (output.shouldEncodeElementDefault(desc, 11) || self.session_id != null) {
                output.encodeNullableSerializableElement(desc, 11, String.serializer(), self.session_id)
            }
        }
    }
}
