/*
 * Hosts the wallpaper screen. It copies its navigation arguments into the shared view model before
 * the layout is inflated, then writes the display's full pixel size into the view model.
 */
package com.obvinor.feature.wallpaper

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import qe.getThemeDelegate
import androidx.navigation.navArgs
import qe.ActivityHelper

class WallpaperActivity : AppCompatActivity() {
    private val args by navArgs<WallpaperActivityArgs>()
    private val viewModel by viewModels<WallpaperViewModel>()

    override fun getDelegate(): AppCompatDelegate = getThemeDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setup(this)
        // Assigned before setContentView, so anything created while the layout inflates can
        // already read the arguments.
        viewModel.args = args
        setContentView(R.layout.wallpaper_activity)
        // getRealSize fills the view model's existing screenSize object in place.
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealSize(viewModel.screenSize)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
