package ui

import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.background

/**
 * [modifier] with this drawable resource as its background.
 */
fun Int.withGlanceModifier(modifier: GlanceModifier): GlanceModifier =
    modifier.background(ImageProvider(this))
