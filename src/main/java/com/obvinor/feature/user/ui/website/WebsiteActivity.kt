/*
 * Shows a web page taken from the launching intent in a WebView, which the view model sets up
 * through the WebPageView interface this activity implements. LiveData from the view model drives
 * the action bar title, a loading indicator and the page's visibility, and a null value counts as
 * false. Only http and https URLs are loaded, both on creation and when a new intent reaches the
 * running instance. Back closes the screen instead of stepping through page history.
 */
package com.obvinor.feature.user.ui.website

import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import androidx.activity.viewModels
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityWebsiteBinding

class WebsiteActivity : BaseActivity<ActivityWebsiteBinding>(), WebsiteViewModel.WebPageView {

  private val viewModel: WebsiteViewModel by viewModels()

  override val webView: WebView
    get() = binding.userWebsiteContent

  override fun createBinding(): ActivityWebsiteBinding {
    return ActivityWebsiteBinding.inflate(layoutInflater)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A translucent window and a transparent WebView background let whatever is behind show
    // through until content is drawn, and a failure to set hardware acceleration is only logged.
    window.setFormat(PixelFormat.TRANSLUCENT)

    try {
      window.setFlags(
        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
      )
    } catch (exception: Exception) {
      exception.printStackTrace()
    }

    binding
      .userWebsiteContent
      .setBackgroundColor(Color.TRANSPARENT)

    viewModel.setupWebView(this)
    viewModel.titleState.observe(this) { title ->
      // Strip the site name prefix from the page title
      val pageTitle = title
        ?.removePrefix("样例公司官网")

      // If stripping leaves nothing, for example when the title equals the prefix, the previous
      // title stays.
      if (!pageTitle.isNullOrBlank()) {
        supportActionBar?.title = pageTitle
      }
    }
    viewModel.loadingState.observe(this) { loading ->
      binding.loading.visibility = if (loading == true) View.VISIBLE else View.GONE
    }
    // INVISIBLE rather than GONE keeps the WebView laid out while it is hidden.
    viewModel.finishedState.observe(this) { finished ->
      binding.userWebsiteContent.visibility = if (finished == true) View.VISIBLE else View.INVISIBLE
    }

    loadIntentUrl()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Replacing the stored intent lets loadIntentUrl read the new data.
    setIntent(intent)
    loadIntentUrl()
  }

  private fun loadIntentUrl() {
    val uri = intent.data ?: return
    val scheme = uri.scheme ?: return
    if (!scheme.equals("https", ignoreCase = true) && !scheme.equals("http", ignoreCase = true)) {
      return
    }
    webView.loadUrl(uri.toString())
  }

  override fun onBackPressed() {
    // This finishes directly rather than going back through the WebView's history.
    finish()
  }

  override fun onSupportNavigateUp(): Boolean {
    return super.onSupportNavigateUp().also { handled ->
      if (!handled) {
        onBackPressed()
      }
    }
  }
}
