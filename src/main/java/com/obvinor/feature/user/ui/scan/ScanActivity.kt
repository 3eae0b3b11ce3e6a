/*
 * Screen that reads a barcode either live from the camera, through a CaptureManager bound to the
 * layout's barcode view, or on demand through ScanHelper once storage read permission is granted.
 * The manager is created in onCreate, and each lifecycle override below forwards to it. On the
 * on-demand path, a decoded value is wrapped by CaptureManager into a RESULT_OK intent, and the
 * activity finishes whether or not anything was found.
 */
package com.obvinor.feature.user.ui.scan

import android.Manifest
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.journeyapps.barcodescanner.CaptureManager
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityScanBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.PermissionHelper
import util.ScanHelper

class ScanActivity : BaseActivity<ActivityScanBinding>() {

  private var scanner: CaptureManager? = null

  override fun createBinding(): ActivityScanBinding = ActivityScanBinding.inflate(layoutInflater)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The manager takes its settings from the launching intent and any saved state, then decode
    // starts waiting for a barcode.
    this.scanner = CaptureManager(this, binding.barcodeView)
    this.scanner?.initializeFromIntent(intent, savedInstanceState)
    this.scanner?.decode()
  }

  private fun requestStoragePermission() {
    // Nothing happens on denial, because the callback only acts when its second argument is true.
    PermissionHelper.with(this).permission(
        Manifest.permission.READ_EXTERNAL_STORAGE
    ).request { _, it ->
      if (it) {
        lifecycleScope.launch(Dispatchers.IO) {
          val result = ScanHelper.scan(this@ScanActivity)
          binding.barcodeView

          // A null result finishes without calling setResult, so the caller receives the default
          // cancelled code.
          if (result != null) {
            val intent = CaptureManager.resultIntent(result, null)
            setResult(RESULT_OK, intent)
            finish()
          } else {
            finish()
          }
        }
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_scan, menu)

    // Clicks on an item's action view do not reach onOptionsItemSelected by themselves, so they
    // are forwarded here.
    menu?.findItem(R.id.user_scan)?.let { item ->
      item.actionView?.setOnClickListener {
        onOptionsItemSelected(item)
      }
    }

    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.user_scan -> {
        requestStoragePermission()
      }
    }

    return super.onOptionsItemSelected(item)
  }

  /**
   * Resume, pause, destroy and state saving are all passed on so the manager follows the
   * activity's lifecycle.
   */
  override fun onResume() {
    super.onResume()
    this.scanner?.onResume()
  }

  override fun onPause() {
    super.onPause()
    this.scanner?.onPause()
  }

  override fun onDestroy() {
    super.onDestroy()
    this.scanner?.onDestroy()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    this.scanner?.onSaveInstanceState(outState)
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    // The barcode view gets the first chance at each key press, and keys it does not handle fall
    // through to the default behaviour.
    return binding.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
  }

  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }
}
