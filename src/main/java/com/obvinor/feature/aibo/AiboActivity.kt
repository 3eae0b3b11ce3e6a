/*
 * Hosts the main AIBO screen. On creation it sets up the action bar with an up arrow, registers
 * itself as the tutorial view model's host and passes the launch tab to the index view model. As
 * the tutorial callback, it forwards tab switches to the index view model. Back and up presses go
 * to BackPressGuard first.
 */
package com.obvinor.feature.aibo

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import qe.getThemeDelegate
import tutorial.BackPressGuard
import com.obvinor.feature.aibo.ui.index.AiboIndexViewModel
import qe.ActivityHelper

class AiboActivity : AppCompatActivity(), AiboTutorialViewModel.Callback {

    companion object {
        /**
         * 从外部启动 Activity 时用于指定要展示的 tab 的 extra。
         */
        const val EXTRA_TAB_INDEX = "aibo_tab_index"
    }

    private val indexViewModel by viewModels<AiboIndexViewModel>()
    private val tutorialViewModel by viewModels<AiboTutorialViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aibo_activity)
        ActivityHelper.setupActivity(this)
        setSupportActionBar(findViewById(R.id.aibo_action_bar))
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        // The host is set again on each creation, including recreation; the tab read next falls
        // back to 0 when the extra is missing.
        tutorialViewModel.setHost(this)
        // 如果从外部启动时指定了 tab，则提前设置到 ViewModel
        indexViewModel.pendingTab = intent.getIntExtra(EXTRA_TAB_INDEX, 0)
    }

    override fun provideActivity(): Activity? = this

    /**
     * 切换到指定 tab，交给 indexViewModel 处理。
     */
    override fun switchTab(tab: Int) {
        indexViewModel.dispatchTab(tab)
    }

    // Custom delegate for dynamic theme support
    override fun getDelegate(): AppCompatDelegate {
        return getThemeDelegate()
    }

    override fun onBackPressed() {
        if (BackPressGuard.consumeBackPress()) return
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The guard is asked first, and super runs only if the guard declines; any false result
        // falls back to onBackPressed.
        return (!BackPressGuard.consumeBackPress() && super.onSupportNavigateUp()).also {
            if (!it) {
                onBackPressed()
            }
        }
    }
}
