/*
 * Adds nothing to FileProvider, but as its own class it can be declared as a separate provider.
 */
package com.obvinor.lib.gallery.provider

import androidx.core.content.FileProvider

internal class GalleryFileProvider : FileProvider()
