package utils

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/** Reads JSON texts the server hands over inside its replies. */
class JsonUtils private constructor() {
    private val gson = Gson()

    /** The JSON array [json] as a list of [clazz]; null when it is empty or not such an array. */
    fun <T> parseList(json: String?, clazz: Class<T>): List<T>? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson<List<T>>(json, TypeToken.getParameterized(List::class.java, clazz).type)
        } catch (e: JsonParseException) {
            null
        }
    }

    companion object {
        val shared = JsonUtils()
    }
}
