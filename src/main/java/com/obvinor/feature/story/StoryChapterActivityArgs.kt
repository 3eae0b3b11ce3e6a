/*
 * Carries one required Story argument for a navigation destination and moves it in and out of a
 * Bundle under the key "story". toBundle stores it as Parcelable or Serializable, depending on
 * what Story implements. fromBundle reads it back and throws IllegalArgumentException if the key
 * is missing or holds null. Both directions throw UnsupportedOperationException when Story
 * implements neither interface.
 */
package com.obvinor.feature.story

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.obvinor.feature.story.repo.remote.entity.Story
import java.io.Serializable

data class StoryChapterActivityArgs(
        val story: Story
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a Story that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Story::class.java)) {
            result.putParcelable("story", this.story as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Story::class.java)) {
            result.putSerializable("story", this.story as Serializable)
        } else {
            throw UnsupportedOperationException(Story::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): StoryChapterActivityArgs {
            // The class loader is set so that unparcelling can resolve Story through this class's
            // loader.
            bundle.classLoader = StoryChapterActivityArgs::class.java.classLoader
            val __story: Story?
            if (bundle.containsKey("story")) {
                if (Parcelable::class.java.isAssignableFrom(Story::class.java) ||
                        Serializable::class.java.isAssignableFrom(Story::class.java)) {
                    __story = bundle.get("story") as Story?
                } else {
                    throw UnsupportedOperationException(Story::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"story\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but maps to null passes the containsKey check and is rejected
            // here instead.
            if (__story == null) {
                throw IllegalArgumentException("Argument \"story\" is marked as non-null but was passed a null value.")
            }
            return StoryChapterActivityArgs(__story)
        }
    }
}
