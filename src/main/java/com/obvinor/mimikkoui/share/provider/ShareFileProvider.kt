/*
 * Uses the AndroidX FileProvider behavior unchanged, under its own class name.
 */
package com.obvinor.mimikkoui.share.provider

import androidx.core.content.FileProvider

class ShareFileProvider : FileProvider()
