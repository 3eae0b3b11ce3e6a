/*
 * Hosts a tabbed pager whose pages change only through the tabs, plus an "operating" mode kept in
 * the activity view model. When that LiveData changes, the observer hides or shows the tabs, swaps
 * the toolbar title and up button, and invalidates the options menu. onPrepareOptionsMenu then
 * rebuilds the menu from the operating flag and the selected tab. Back and up presses go first to
 * BackPressGuard, then leave operating mode, and only then fall through to the default behaviour.
 */
package com.obvinor.feature.bangumi

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import qe.getThemeDelegate
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvinor.feature.bangumi.adpater.BangumiAdapter
import com.obvinor.feature.bangumi.databinding.BangumiActivityBinding
import com.obvinor.lib.megami.view.ViewBindingActivity
import tutorial.BackPressGuard
import qe.ActivityHelper
import def.Route

@Route(path = "/bangumi/main")
class BangumiActivity : ViewBindingActivity<BangumiActivityBinding>(),
    BangumiTutorialViewModel.TutorialBackListener, TabLayout.OnTabSelectedListener {

    val activityViewModel: BangumiActivityViewModel by viewModels()
    val tutorialViewModel: BangumiTutorialViewModel by viewModels()

    /**
     * Position of the last selected tab; position 1 picks the chasing menu when not operating.
     */
    private var selectedTab = 0

    override fun onPreCreate() {
        super.onPreCreate()
        ActivityHelper.prepare(this)
    }

    override fun onBindingReady() {
        super.onBindingReady()

        setSupportActionBar(binding.actionBar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = null
        }

        binding.pager.apply {
            // Keeps two pages on each side of the current one alive, and swiping is turned off, so
            // only tab clicks move the pager.
            offscreenPageLimit = 2
            isUserInputEnabled = false
            adapter = BangumiAdapter(this@BangumiActivity)
        }
        // Tab titles are read by page position, so the array needs at least as many entries as the
        // adapter has pages.
        resources.getStringArray(R.array.bangumi_titles).let { titles ->
            TabLayoutMediator(binding.tabs, binding.pager) { tab, i ->
                tab.text = titles[i]
            }.attach()
        }
        binding.tabs.addOnTabSelectedListener(this)

        activityViewModel.initScheduleRepo(this)
        activityViewModel.operating.observe(this) { operating ->
            val isOperating = operating == true

            // Triggers onPrepareOptionsMenu, which chooses the menu for the new mode.
            invalidateOptionsMenu()
            if (isOperating)
                binding.tabs.visibility = View.GONE
            else
                binding.tabs.visibility = View.VISIBLE

            supportActionBar?.run {
                title = if (isOperating) getString(R.string.app_name) else null
                setDisplayHomeAsUpEnabled(!isOperating)
                setHomeButtonEnabled(!isOperating)
            }
        }

        tutorialViewModel.setHost(this)
    }

    override fun createBinding() = BangumiActivityBinding.inflate(layoutInflater)
    override fun getDelegate(): AppCompatDelegate = getThemeDelegate()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is passed on to the view model, whatever the request code.
        activityViewModel.onScheduleResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // When the guard returns true, the press is consumed and nothing else runs.
        if (BackPressGuard.handleBackPress()) return
        if (activityViewModel.operating.value == true)
            // postValue applies the change asynchronously; the observer then restores the tabs and
            // the menu.
            activityViewModel.operating.postValue(false)
        else
            super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.bangumi_index_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.bangumi_menu_item_search ->
                startActivity(Intent(this, BangumiSearchActivity::class.java))
            R.id.bangumi_menu_item_operate ->
                activityViewModel.operating.postValue(true)
            R.id.bangumi_menu_item_cancel ->
                activityViewModel.operating.postValue(false)
        }
        // Only sets the operating flag; the menu and the tabs change later through the observer.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Drops whatever was inflated before, including the index menu from onCreateOptionsMenu,
        // so exactly one menu is shown.
        menu.clear()
        if (activityViewModel.operating.value == true) {
            menuInflater.inflate(R.menu.bangumi_operate_menu, menu)
            menu.findItem(R.id.bangumi_menu_item_cancel)?.let { item ->
                item.actionView?.setOnClickListener {
                    onOptionsItemSelected(item)
                }
            }
        } else if (selectedTab == 1) {
            menuInflater.inflate(R.menu.bangumi_chasing_menu, menu)
        } else {
            menuInflater.inflate(R.menu.bangumi_index_menu, menu)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        var result = false
        if (!BackPressGuard.handleBackPress())
            result = super.onSupportNavigateUp()
        // Runs when the guard consumed the event or the default up navigation returned false.
        if (!result) {
            onBackPressed()
        }
        return result
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        selectedTab = tab.position
        invalidateOptionsMenu()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun provideActivity(): Activity? = this
}
