/*
 * Carries the detail screen's title and content as a Bundle. toBundle writes both strings under
 * the keys "title" and "content", and fromBundle reads them back. fromBundle throws
 * IllegalArgumentException when either key is missing or maps to null, so a built instance always
 * holds two non-null strings.
 */
package com.obvinor.feature.aid.ui.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class AidDetailFragmentArgs(
    val title: String,
    val content: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("content", this.content)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AidDetailFragmentArgs {
            // The bundle's class loader is set before any value is read, so unparcelling uses the
            // loader that loaded this class.
            bundle.classLoader = AidDetailFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                // getString returns null both for a stored null and for a value of another type
                // under this key, and either case is rejected here.
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __content : String?
            if (bundle.containsKey("content")) {
                __content = bundle.getString("content")
                if (__content == null) {
                    throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
            }
            return AidDetailFragmentArgs(__title, __content)
        }
    }
}
