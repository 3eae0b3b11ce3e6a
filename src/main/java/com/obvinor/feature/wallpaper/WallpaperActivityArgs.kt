/*
 * Carries the four arguments of the wallpaper screen and converts them to and from a Bundle or a
 * SavedStateHandle under the keys parentId, parentType, title and cover. The two writers store
 * every field, and the two readers take them back out. The readers throw IllegalArgumentException
 * when parentId, title or cover is absent, or when parentId, title or a present parentType holds
 * null. A missing parentType falls back to Type.COLLECTION. Key names must match in both
 * directions for a round trip to give an equal object.
 */
package com.obvinor.feature.wallpaper

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.obvinor.feature.wallpaper.repo.entity.Type
import java.io.Serializable

data class WallpaperActivityArgs(
    val parentId: String,
    val title: String,
    val cover: String?,
    val parentType: Type = Type.COLLECTION,
): NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("parentId", this.parentId)
    // The branch depends on the class Type, not on the value: a Parcelable Type is stored as a
    // parcelable, otherwise a Serializable Type as a serializable. If Type is neither, parentType
    // is not written and reading it back yields Type.COLLECTION.
    if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
      result.putParcelable("parentType", this.parentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
      result.putSerializable("parentType", this.parentType as Serializable)
    }
    result.putString("title", this.title)
    // A null cover is still written as a present key holding null, which fromBundle accepts;
    // leaving the key out would make fromBundle throw.
    result.putString("cover", this.cover)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("parentId", this.parentId)
    if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
      result.set("parentType", this.parentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
      result.set("parentType", this.parentType as Serializable)
    }
    result.set("title", this.title)
    result.set("cover", this.cover)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): WallpaperActivityArgs {
      // The class loader is set so that a parcelable or serializable parentType can be resolved to
      // the app's own class when the bundle is unparceled.
      bundle.setClassLoader(WallpaperActivityArgs::class.java.classLoader)
      val __parentId : String?
      if (bundle.containsKey("parentId")) {
        __parentId = bundle.getString("parentId")
        if (__parentId == null) {
          throw IllegalArgumentException("Argument \"parentId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue")
      }
      // Unlike the other keys, parentType may be absent, in which case it gets the same
      // Type.COLLECTION default as the constructor; a present key holding null still throws.
      val __parentType : com.obvinor.feature.wallpaper.repo.entity.Type?
      if (bundle.containsKey("parentType")) {
        if (Parcelable::class.java.isAssignableFrom(Type::class.java) ||
            Serializable::class.java.isAssignableFrom(Type::class.java)) {
          // The untyped get plus a cast means a value of another class under this key fails with
          // ClassCastException rather than IllegalArgumentException.
          __parentType = bundle.get("parentType") as com.obvinor.feature.wallpaper.repo.entity.Type?
          if (__parentType == null) {
            throw IllegalArgumentException("Argument \"parentType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __parentType = Type.COLLECTION
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      // cover is nullable, yet its key is required: only the absence of the key throws, and a
      // stored null passes through as null.
      val __cover : String?
      if (bundle.containsKey("cover")) {
        __cover = bundle.getString("cover")
      } else {
        throw IllegalArgumentException("Required argument \"cover\" is missing and does not have an android:defaultValue")
      }
      return WallpaperActivityArgs(__parentId, __title, __cover, __parentType)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WallpaperActivityArgs {
      // Reads the same keys with the same defaults and errors as fromBundle, but sets no class
      // loader before reading.
      val __parentId : String?
      if (savedStateHandle.contains("parentId")) {
        __parentId = savedStateHandle["parentId"]
        if (__parentId == null) {
          throw IllegalArgumentException("Argument \"parentId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue")
      }
      val __parentType : com.obvinor.feature.wallpaper.repo.entity.Type?
      if (savedStateHandle.contains("parentType")) {
        if (Parcelable::class.java.isAssignableFrom(Type::class.java) ||
            Serializable::class.java.isAssignableFrom(Type::class.java)) {
          // The value's type is taken from the declared Type? variable, so only a present null
          // reaches the check below.
          __parentType = savedStateHandle["parentType"]
          if (__parentType == null) {
            throw IllegalArgumentException("Argument \"parentType\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __parentType = Type.COLLECTION
      }
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __cover : String?
      if (savedStateHandle.contains("cover")) {
        __cover = savedStateHandle["cover"]
      } else {
        throw IllegalArgumentException("Required argument \"cover\" is missing and does not have an android:defaultValue")
      }
      // Fields are read in key order but passed in constructor order, with parentType last.
      return WallpaperActivityArgs(__parentId, __title, __cover, __parentType)
    }
  }
}
