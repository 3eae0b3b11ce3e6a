/*
 * Hosts a shop page in a WebView and lets MarketViewModel drive it through the PaymentView
 * interface: the view model reaches the WebView, reads itemId and calls runScript to start a
 * Pingpp payment. The payment result returns through onActivityResult to handlePayResult. LiveData
 * observers set up in onCreate switch the title, loading bar, error image and page visibility.
 */
package com.obvinor.feature.market

import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import qe.getThemeDelegate
import com.obvinor.feature.market.databinding.MarketActivityBinding
import com.pingplusplus.android.Pingpp
import qe.ActivityHelper

class MarketActivity : AppCompatActivity(), MarketViewModel.PaymentView {

    private val binding: MarketActivityBinding by lazy { MarketActivityBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<MarketViewModel>()

    /**
     * Holds the init_path extra, or an empty string when it is missing; itemId reads it on each
     * access.
     */
    var initPath = ""

    override val webView: WebView
        get() = binding.marketContainer

    override fun getDelegate(): AppCompatDelegate = getThemeDelegate()

    override val itemId: String get() = initPath

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that carry no Intent are dropped, so handlePayResult always receives non-null
        // data.
        if (data == null) return
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            viewModel.handlePayResult(data)
        }
    }

    /**
     * Back steps through the WebView history first and closes the activity only when no earlier
     * page remains.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack()
        else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setup(this)
        setContentView(binding.root)

        initPath = intent?.getStringExtra(INIT_PATH_EXTRA).orEmpty()

        window.setFormat(PixelFormat.TRANSLUCENT)
        try {
            // Errors from setting the flag are only logged, so the activity still finishes
            // starting.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.marketContainer.setBackgroundColor(Color.TRANSPARENT)

        // This runs after initPath is set, so any itemId the view model reads here already
        // reflects the extra.
        viewModel.attachView(this)
        viewModel.title.observe(this, ::applyTitle)
        viewModel.loading.observe(this) {
            binding.loadingBar.visibility = if (it == true) View.VISIBLE else View.GONE

        }
        viewModel.pageError.observe(this) {
            binding.errorImage.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        viewModel.canInteract.observe(this) {
            // INVISIBLE keeps the WebView in the layout while hidden, unlike the GONE used for the
            // loading bar and error image.
            binding.marketContainer.visibility = if (it == true) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun runScript(payload: String) {
        // The payment result comes back through onActivityResult under
        // Pingpp.REQUEST_CODE_PAYMENT.
        Pingpp.createPayment(this, payload)
    }

    private fun applyTitle(title: String?) {
        // A null title falls back to a fixed default text.
        setTitle(title ?: "星糖商城")
    }

    companion object {
        const val INIT_PATH_EXTRA = "init_path"
    }
}
