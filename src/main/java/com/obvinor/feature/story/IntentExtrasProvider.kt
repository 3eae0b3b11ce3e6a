/*
 * Hands the launching intent's extras to NavArgsLazy. It throws IllegalStateException instead of
 * returning an empty bundle, with separate messages for a missing intent and for missing extras.
 */
package com.obvinor.feature.story

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class IntentExtrasProvider(private val activity: Activity) : () -> Bundle {

    override fun invoke(): Bundle {
        val intent: Intent? = activity.intent
        if (intent != null) {
            val extras: Bundle? = intent.extras
            if (extras != null) {
                return extras
            }
            throw IllegalStateException("Activity " + activity + " has null extras in " + intent)
        }
        throw IllegalStateException("Activity " + activity + " has a null Intent")
    }
}
