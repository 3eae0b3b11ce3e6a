/*
 * Shows the help screen from the aid_activity layout, with a toolbar serving as its action bar. In
 * onCreate the layout must be set before the toolbar lookup, since that lookup searches the
 * content view.
 */
package com.obvinor.feature.aid

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import qe.getThemeDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import qe.ActivityHelper
import def.Route

/**
 * Registers this screen under this path, so code that navigates by the path string reaches it.
 */
@Route(path = "/launcher_settings/help/main")
class AidActivity : AppCompatActivity() {
    
    override fun getDelegate(): AppCompatDelegate = getThemeDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aid_activity)
        ActivityHelper.setUp(this)

        // requireViewById throws instead of returning null if the layout lacks this id.
        val toolbar: Toolbar = ActivityCompat.requireViewById(this, R.id.aid_action_bar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val result = super.onSupportNavigateUp()
        // When no parent activity handles Up, it falls back to Back, but the original false is
        // still returned.
        if (!result) {
            onBackPressed()
        }
        return result
    }
}
