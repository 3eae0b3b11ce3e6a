/*
 * Provides a generic activity base that inflates a view binding, makes its root the content view
 * and then lays a toolbar over the window's content frame. onCreate runs onPreCreate before
 * super.onCreate, then ActivityHelper.setup, createBinding, setContentView and setupToolbar, in
 * that order. setupToolbar must follow setContentView so that the binding root is already the
 * first child of the content frame when ToolbarLayoutListener later pushes it below the measured
 * toolbar. The start, resume, pause and stop callbacks call the superclass and then log with a tag
 * naming the concrete class.
 */
package com.obvinor.feature.user.base

import ae.AppSettings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import qe.getThemeDelegate
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.obvinor.feature.user.R
import qe.ActivityHelper
import util.Logger
import yb.StatusBarHelper

abstract class BaseActivity<V : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate from createBinding; reading it before onCreate throws because it is
     * lateinit.
     */
    lateinit var binding: V

    var toolbar: Toolbar? = null

    /**
     * Subclasses can return 0 to skip the toolbar; a layout whose root is not a Toolbar is
     * inflated but never added.
     */
    open val toolbarLayoutId: Int
        get() = R.layout.user_layout_common_toolbar

    private val logTag = "BaseActivity " + javaClass.canonicalName

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so subclasses can act before any superclass setup.
        onPreCreate()
        super.onCreate(savedInstanceState)
        ActivityHelper.setup(this)
        binding = createBinding()
        setContentView(binding.root)
        setupToolbar()
    }

    override fun onPause() {
        super.onPause()
        Logger.log(logTag, " onPause ... ")
    }

    override fun onResume() {
        super.onResume()
        Logger.log(logTag, " onResume ... ")
    }

    override fun onStart() {
        super.onStart()
        Logger.log(logTag, " onStart ... ")
    }

    override fun onStop() {
        super.onStop()
        Logger.log(logTag, " onStop ... ")
    }

    open fun onPreCreate() {}

    override fun getDelegate(): AppCompatDelegate {
        return getThemeDelegate()
    }

    fun setupToolbar() {
        // android.R.id.content is the frame that holds the setContentView view; when it is
        // missing, the whole setup is skipped, including the action bar title.
        val content = findViewById<ViewGroup>(android.R.id.content) ?: return
        if (toolbarLayoutId != 0) {
            val inflate = LayoutInflater.from(this)
                .inflate(toolbarLayoutId, content, false)
            if (inflate is Toolbar) {
                // Push the toolbar below the status bar
                inflate.setPadding(
                    inflate.getPaddingLeft(),
                    StatusBarHelper.getStatusBarHeight(AppSettings.getContext()),
                    inflate.getPaddingRight(),
                    inflate.getPaddingBottom()
                )
                // Added after the binding root, so the toolbar draws over the content and the
                // binding root stays at index 0, which ToolbarLayoutListener reads.
                content.addView(inflate)
                // The toolbar height is only known after layout, so the content margin is set from
                // a layout listener.
                inflate.getViewTreeObserver()
                    .addOnGlobalLayoutListener(ToolbarLayoutListener(inflate, content))
                setSupportActionBar(inflate)
                inflate.setNavigationOnClickListener { onBackPressed() }
            }
        }
        // The action bar may come from the theme even when no toolbar was inflated; in either case
        // it gets the activity title and an up arrow.
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setTitle(title)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    abstract fun createBinding(): V
}
