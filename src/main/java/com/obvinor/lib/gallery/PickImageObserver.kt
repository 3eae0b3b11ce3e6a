package com.obvinor.lib.gallery

import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import ld.PickImageContract

/**
 * Does the same work as CropObserver, but for picking an image. It registers a "pickImage"
 * launcher in onCreate, launches it with Unit, and on the result calls func, then unregisters and
 * detaches.
 */
internal class PickImageObserver(private val registry: ActivityResultRegistry, private val func: (Uri?) -> Unit) :
  DefaultLifecycleObserver {
  private lateinit var pickLauncher: ActivityResultLauncher<Unit>

  fun pickImage(owner: LifecycleOwner) {
    // Must come before launch, because the synchronous onCreate is what assigns the lateinit
    // pickLauncher.
    owner.lifecycle.addObserver(this)
    pickLauncher.launch(Unit)
  }

  override fun onCreate(owner: LifecycleOwner) {
    pickLauncher = registry.register("pickImage", PickImageContract()) {
      onImagePicked(this, owner, it)
    }
  }

  companion object {
    private fun onImagePicked(observer: PickImageObserver, owner: LifecycleOwner, uri: Uri?) {
      observer.func(uri)
      // Manual unregister is required since the registration has no lifecycle owner; a later
      // pickImage registers again.
      observer.pickLauncher.unregister()
      owner.lifecycle.removeObserver(observer)
    }
  }
}
