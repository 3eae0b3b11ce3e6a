/*
 * Launches one crop through an ActivityResultRegistry and passes the resulting Uri to func. The
 * launcher is registered when the owner's lifecycle reports onCreate to this observer. The result
 * callback calls func, unregisters the launcher and detaches the observer, so each launch makes a
 * fresh registration.
 */
package com.obvinor.lib.gallery

import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import ld.CropContract
import ld.CropOptions

internal class CropObserver(private val registry: ActivityResultRegistry, private val func: (Uri?) -> Unit) :
  DefaultLifecycleObserver {
  private lateinit var cropLauncher: ActivityResultLauncher<CropOptions>

  fun launchCrop(owner: LifecycleOwner, options: CropOptions) {
    // Adding the observer to a lifecycle that is already created delivers onCreate at once, which
    // initializes cropLauncher before the next line reads it.
    owner.lifecycle.addObserver(this)
    cropLauncher.launch(options)
  }

  override fun onCreate(owner: LifecycleOwner) {
    // This register overload takes no LifecycleOwner, so nothing unregisters it automatically;
    // onCropResult does it by hand.
    cropLauncher = registry.register("cropImage", CropContract()) {
      onCropResult(this, owner, it)
    }
  }

  companion object {
    private fun onCropResult(observer: CropObserver, owner: LifecycleOwner, uri: Uri?) {
      observer.func(uri)
      observer.cropLauncher.unregister()
      owner.lifecycle.removeObserver(observer)
    }
  }
}
