/*
 * Hosts a search screen that ties a toolbar SearchView to a navigation host through a shared view
 * model. A submitted query goes to the view model, which publishes it through LiveData. The
 * observer writes the query back into the field and, if the recommendation page is showing, moves
 * to the results page. The nav controller is looked up in onBindingReady before that observer is
 * registered, so it exists when the first value arrives. The options menu is rebuilt on every
 * prepare, and its cancel item finishes the activity.
 */
package com.obvinor.feature.bangumi

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import qe.getThemeDelegate
import androidx.appcompat.widget.SearchView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.obvinor.feature.bangumi.databinding.BangumiSearchActivityBinding
import com.obvinor.lib.megami.view.ViewBindingActivity
import androidx.navigation.ActionOnlyNavDirections
import qe.ActivityHelper

class BangumiSearchActivity : ViewBindingActivity<BangumiSearchActivityBinding>(),
    SearchView.OnQueryTextListener {
    
    /**
     * Initialized in [onBindingReady]
     */
    private lateinit var mNavController: NavController
    
    private val viewModel by viewModels<BangumiSearchActivityViewModel>()
    
    private fun setSearchQuery(query: String?) {
        // Passing false only updates the text; submitting here would call onQueryTextSubmit again
        // and loop back through the view model.
        binding.searchField.setQuery(query, false)
        // Navigation happens only from the recommendation page, so later queries on the results
        // page just refresh the field.
        if (mNavController.currentDestination?.id == R.id.bangumiRecommandFragment) {
            mNavController.navigate(ActionOnlyNavDirections(R.id.action_bangumi_recommend_to_search))
        }
    }
    
    private fun onCancelClick(item: MenuItem, actionView: View?) {
        onOptionsItemSelected(item)
    }
    
    override fun getDelegate(): AppCompatDelegate = getThemeDelegate()
    
    override fun createBinding(): BangumiSearchActivityBinding {
        return BangumiSearchActivityBinding.inflate(layoutInflater)
    }
    
    override fun onPreCreate() {
        super.onPreCreate()
        ActivityHelper.prepare(this)
    }
    
    override fun onBindingReady() {
        super.onBindingReady()
        mNavController = findNavController(R.id.bangumi_search_nav_host_fragment)
        setSupportActionBar(binding.actionBar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
            title = null
        }
        binding.searchField.setOnQueryTextListener(this)
        viewModel.queryLiveData.observe(this) {
            setSearchQuery(it)
        }
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.bangumi_menu_item_cancel -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
    
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is re-inflated on every prepare, so it is cleared first to keep its items from
        // being added twice.
        menu?.clear()
        menuInflater.inflate(R.menu.bangumi_search_menu, menu)
        // Clicks on an action view do not reach onOptionsItemSelected by themselves, so this
        // listener forwards them there, where cancel finishes the activity.
        menu?.findItem(R.id.bangumi_menu_item_cancel)?.let { item ->
            item.actionView?.run {
                setOnClickListener { view ->
                    onCancelClick(item, view)
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }
    
    override fun onQueryTextSubmit(query: String?): Boolean {
        if (query != null) {
            viewModel.search(query)
        }
        // Returning true marks the submit as handled, so SearchView skips its default search
        // action.
        return true
    }
    
    override fun onQueryTextChange(newText: String?): Boolean {
        return true
    }
}
