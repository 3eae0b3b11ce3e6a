/*
 * Carries the single required argument, a PreviewType stored under the key "type", and converts it
 * to and from a Bundle or a SavedStateHandle. Every converter tests at runtime whether PreviewType
 * implements Parcelable, then Serializable, and throws UnsupportedOperationException if it
 * implements neither. The readers also throw IllegalArgumentException when the key is missing or
 * holds null, so a built instance always has a non-null type.
 */
package com.obvinor.feature.aid.ui.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class PreviewDetailFragmentArgs(
  val type: PreviewType
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a type implementing both interfaces is written as Parcelable.
    // The cast below runs only after this check has confirmed the interface.
    if (Parcelable::class.java.isAssignableFrom(PreviewType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PreviewType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(PreviewType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PreviewType::class.java)) {
      // Uses the same order as toBundle, so both targets store the value under one key in the same
      // form.
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PreviewType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(PreviewType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PreviewDetailFragmentArgs {
      // Uses the class loader that loaded this class, so the bundle can unmarshal PreviewType when
      // it is read.
      bundle.classLoader = PreviewDetailFragmentArgs::class.java.classLoader
      val __type : PreviewType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(PreviewType::class.java) ||
            Serializable::class.java.isAssignableFrom(PreviewType::class.java)) {
          // A present key holding null reaches the check below and fails with its own message,
          // instead of being treated as a missing key.
          __type = bundle.get("type") as PreviewType?
          if (__type == null) {
            throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(PreviewType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Without a default value, an absent key cannot be filled in, so construction is refused.
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return PreviewDetailFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PreviewDetailFragmentArgs {
      val __type : PreviewType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(PreviewType::class.java) ||
            Serializable::class.java.isAssignableFrom(PreviewType::class.java)) {
          // Mirrors fromBundle: a missing key and a stored null fail with different
          // IllegalArgumentException messages.
          __type = savedStateHandle.get<PreviewType?>("type")
          if (__type == null) {
            throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(PreviewType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return PreviewDetailFragmentArgs(__type)
    }
  }
}
