/*
 * Hosts the theme screen. onCreate inflates the layout, sets up the toolbar with an up arrow, and
 * adds ThemeFragment to the container only on first creation. The options menu is inflated lazily
 * in onPrepareOptionsMenu. The theme-color item opens ThemeColorConfigActivity, whether it is
 * tapped directly or through its action view. Up navigation is routed to onBackPressed.
 */
package com.obvinor.mimikkoui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import com.obvinor.mimikkoui.ui.theme.ThemeFragment
import qe.ActivityHelper
import qe.getThemeDelegate

/**
 * 主题页面 Activity。
 */
class ThemeActivity : AppCompatActivity() {

    /**
     * Every delegate request returns the one from getThemeDelegate instead of AppCompat's default
     * delegate.
     */
    override fun getDelegate(): AppCompatDelegate {
        return getThemeDelegate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.theme_activity)
        ActivityHelper.setUp(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.theme_action_bar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // On recreation the fragment manager restores ThemeFragment itself, so the fragment is
        // only added when there is no saved state; this keeps the restored instance and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ThemeFragment())
                .commitNow()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.nav_theme_color) {
            startActivity(Intent(this, ThemeColorConfigActivity::class.java))
        }
        // super is still called for every item, including the theme-color one, so default handling
        // such as home/up dispatch still happens.
        return super.onOptionsItemSelected(item)
    }

    /**
     * 将"主题色"菜单项 action view 的点击转交给 [onOptionsItemSelected]。
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Inflating here rather than in onCreateOptionsMenu happens once per menu, and the
        // listener is rebound to the item on every prepare.
        if (menu?.findItem(R.id.nav_theme_color) == null) {
            menuInflater.inflate(R.menu.theme_activity_menu, menu)
        }
        // The null check above skips re-inflation, so repeated prepares do not duplicate items.
        menu?.findItem(R.id.nav_theme_color)?.run {
            actionView?.setOnClickListener {
                // A menu item with an action view does not route taps on that view to
                // onOptionsItemSelected, so the click is forwarded by hand with the item itself.
                onOptionsItemSelected(this)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves exactly like Back; returning true reports the navigation as handled.
        onBackPressed()
        return true
    }
}
