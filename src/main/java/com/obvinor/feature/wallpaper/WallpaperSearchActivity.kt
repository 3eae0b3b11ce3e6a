/*
 * Hosts the wallpaper search field above a navigation graph with recommend and search
 * destinations. A submitted query goes to the view model, whose LiveData feeds it back into the
 * field and, if still on the recommend page, navigates to results. The cancel menu item, tapped
 * directly or through its action view, finishes the activity.
 */
package com.obvinor.feature.wallpaper

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import qe.getThemeDelegate
import androidx.appcompat.widget.SearchView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import qe.ActivityHelper

class WallpaperSearchActivity : AppCompatActivity(), SearchView.OnQueryTextListener {
    private val viewModel by viewModels<WallpaperSearchActivityViewModel>()
    private lateinit var mNavController: NavController

    override fun getDelegate() = getThemeDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setup(this)
        setContentView(R.layout.wallpaper_search_activity)

        mNavController = findNavController(R.id.wallpaper_search_nav_host_fragment)

        setSupportActionBar(findViewById(R.id.wallpaper_search_action_bar))
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
            title = null
        }

        // The non-null assertion throws if the layout lacks this view.
        val searchView = findViewById<SearchView>(R.id.wallpaper_search_field)!!

        searchView.setOnQueryTextListener(this)

        viewModel.queryLiveData.observe(this) { query ->
            searchView.setQuery(query, false)
            // Only the recommend destination navigates; on any other destination the field is just
            // updated.
            if (mNavController.currentDestination?.id == R.id.wallpaper_recommend)
                mNavController.navigate(R.id.action_wallpaper_recommend_to_search)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.wallpaper_menu_item_cancel -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        menuInflater.inflate(R.menu.wallpaper_search_menu, menu)
        val cancelMenuItem = menu?.findItem(R.id.wallpaper_menu_item_cancel)
        // The action view's click is forwarded so it reaches the same cancel handling as a normal
        // item click.
        cancelMenuItem?.actionView?.setOnClickListener {
            dispatchMenuItemClick(
                this,
                cancelMenuItem,
                it
            )
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        query?.let {
            viewModel.search(it)
        }
        // Returning true marks the submit as handled, so SearchView skips its default action; a
        // null query does nothing.
        return true
    }

    override fun onQueryTextChange(newText: String?) = true

    private companion object {
        @Suppress("UNUSED_PARAMETER")
        fun dispatchMenuItemClick(owner: WallpaperSearchActivity, item: MenuItem, view: View) {
            owner.onOptionsItemSelected(item)
        }
    }
}
