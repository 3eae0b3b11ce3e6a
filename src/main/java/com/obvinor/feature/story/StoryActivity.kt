/*
 * Hosts the story screen and sizes it to the display. On creation it runs ActivityHelper setup,
 * inflates the layout and fills the shared Point with the display's real pixel size. It then
 * registers itself with StoryViewModel as the ViewSizeProvider, after the Point has been filled.
 */
package com.obvinor.feature.story

import android.graphics.Point
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.obvinor.feature.story.ui.story.StoryViewModel
import qe.ActivityHelper
import qe.getThemeDelegate

class StoryActivity : AppCompatActivity(), StoryViewModel.ViewSizeProvider {

    companion object {

        /**
         * Volatile, so a flag written on one thread is seen by readers on any other thread.
         */
        @Volatile
        var needRefresh: Boolean = false
    }

    private val viewModel by viewModels<StoryViewModel>()

    private val size = Point()

    override fun getSize(): Point = size

    override fun getDelegate(): AppCompatDelegate = getThemeDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setup(this)
        setContentView(R.layout.story_activity)
        windowManager.defaultDisplay.getRealSize(size)

        setSupportActionBar(findViewById(R.id.story_action_bar))
        // Setup the action bar
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        viewModel.setView(this)
    }

    /**
     * When there is no up destination, this falls back to back navigation but still returns false.
     */
    override fun onSupportNavigateUp(): Boolean {
        val isSuccess = super.onSupportNavigateUp()
        if (!isSuccess) {
            onBackPressed()
        }
        return isSuccess
    }
}
