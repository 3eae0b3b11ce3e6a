/*
 * Carries one Tool argument under the key "data" and moves it to and from a Bundle. Both
 * directions check at run time whether Tool is Parcelable or Serializable. If it is neither, they
 * throw UnsupportedOperationException. fromBundle also throws if the key is missing or holds null.
 */
package com.obvinor.feature.aid.ui.tools

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.obvinor.feature.aid.repo.local.entity.Tool
import java.io.Serializable

public data class ToolsDetailFragmentArgs(
  public val `data`: Tool
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a Tool that implements both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Tool::class.java)) {
      result.putParcelable("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Tool::class.java)) {
      result.putSerializable("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(Tool::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ToolsDetailFragmentArgs {
      bundle.setClassLoader(ToolsDetailFragmentArgs::class.java.classLoader)
      val __data : Tool?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(Tool::class.java) ||
            Serializable::class.java.isAssignableFrom(Tool::class.java)) {
          // The value is read untyped and then cast, so either storage form written by toBundle
          // comes back as a Tool.
          __data = bundle.get("data") as Tool?
        } else {
          throw UnsupportedOperationException(Tool::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return ToolsDetailFragmentArgs(__data)
    }
  }
}
