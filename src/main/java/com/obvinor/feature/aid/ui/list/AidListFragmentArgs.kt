/*
 * Holds the two navigation arguments of the aid list screen, a non-null typeId and a nullable
 * title, and moves them to and from a Bundle under the keys "typeId" and "title". fromBundle
 * throws IllegalArgumentException if either key is absent.
 */
package com.obvinor.feature.aid.ui.list

import android.os.Bundle
import androidx.navigation.NavArgs

public data class AidListFragmentArgs(
  public val typeId: String,
  public val title: String?
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("typeId", this.typeId)
    result.putString("title", this.title)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AidListFragmentArgs {
      bundle.setClassLoader(AidListFragmentArgs::class.java.classLoader)
      val __typeId : String?
      if (bundle.containsKey("typeId")) {
        __typeId = bundle.getString("typeId")
        // A key that is present but holds null is rejected here, because typeId cannot be null.
        if (__typeId == null) {
          throw IllegalArgumentException("Argument \"typeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"typeId\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        // Unlike typeId, a stored null title is accepted and passed through; only the key itself
        // must be present.
        __title = bundle.getString("title")
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      return AidListFragmentArgs(__typeId, __title)
    }
  }
}
