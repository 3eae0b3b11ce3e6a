/*
 * Shows the AIBO home Wi-Fi layout under an action bar with an up arrow, using the themed
 * delegate; it keeps no state of its own.
 */
package com.obvinor.feature.aibo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import qe.ActivityHelper
import qe.getThemeDelegate

/**
 * AIBO Home WiFi Activity.
 */
class AiboHomeWifiActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aibo_home_wifi_activity)
        ActivityHelper.setupActivity(this)
        setSupportActionBar(findViewById(R.id.aibo_action_bar))
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    // Custom delegate for dynamic theme support
    override fun getDelegate(): AppCompatDelegate {
        return getThemeDelegate()
    }

    override fun onSupportNavigateUp(): Boolean {
        // When the superclass cannot navigate up, the press is handled as a back press instead, so
        // the up arrow still leaves the screen.
        return super.onSupportNavigateUp().also {
            if (!it) {
                onBackPressed()
            }
        }
    }
}
