/*
 * Shows the wallpaper library screen with a toolbar menu and schedules a tutorial guide shortly
 * after each resume. onCreate hands the activity to the tutorial view model via setHost. Clicks on
 * menu items and on their action views all end in onOptionsItemSelected, which opens search or
 * launches the picker. Back and Up both check BackPressGuard first.
 */
package com.obvinor.feature.wallpaper

import picker.WallpaperPicker
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import qe.getThemeDelegate
import androidx.navigation.findNavController
import com.obvinor.lib.tutorial.core.TutorialViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tutorial.BackPressGuard
import qe.ActivityHelper

class WallpaperLibActivity : AppCompatActivity(), WallpaperTutorialViewModel.TutorialCallback {
    private val viewModel by viewModels<WallpaperTutorialViewModel>()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance is kept so onPause can cancel exactly the task that onResume
     * posted.
     */
    private val showTutorialTask = Runnable { showTutorial() }

    override fun getDelegate() = getThemeDelegate()

    override fun onBackPressed() {
        // Back presses are swallowed while the guard is active
        if (BackPressGuard.state.shouldBlockBack()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setup(this)
        setContentView(R.layout.wallpaper_lib_activity)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
        }
        viewModel.setHost(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.wallpaper_menu_item_search -> {
                findNavController(R.id.nav_host_fragment).navigate(R.id.action_wallpaper_index_to_search)
            }
            R.id.wallpaper_menu_item_pick -> {
                // The picker runs on the main thread in GlobalScope, so it is not cancelled when
                // the activity is destroyed.
                GlobalScope.launch(Dispatchers.Main) {
                    WallpaperPicker.pick(this@WallpaperLibActivity)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        handler.removeCallbacks(showTutorialTask)
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is cleared and inflated again on every prepare, so listeners and guides are
        // rebuilt each time it is invalidated.
        menu?.clear()
        menuInflater.inflate(R.menu.wallpaper_menu, menu)
        if (menu != null) {
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                // Clicks on a custom action view reach the view rather than the menu, so each one
                // is forwarded to onOptionsItemSelected; items without an action view get no
                // listener.
                item.actionView?.setOnClickListener { view ->
                    dispatchMenuItemClick(
                        this,
                        item,
                        view
                    )
                }
            }
        }

        if (menu != null) {
            viewModel.showMenuGuides(menu)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // The tutorial shows only if the activity stays resumed for 500 ms; pausing earlier
        // removes the pending task.
        handler.postDelayed(
            showTutorialTask,
            500L
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returning false leaves Up unhandled while the guard blocks; otherwise onBackPressed
        // checks the guard again before delegating to super.
        if (BackPressGuard.state.shouldBlockBack()) {
            return false
        }
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun provideActivity(): Activity {
        return this
    }

    private fun showTutorial() {
        viewModel.showGuide("wallpaper", WallpaperTutorialViewModel.StepId.SEARCH)
    }

    private companion object {
        @Suppress("UNUSED_PARAMETER")
        fun dispatchMenuItemClick(owner: WallpaperLibActivity, item: MenuItem, view: View) {
            owner.onOptionsItemSelected(item)
        }
    }
}
