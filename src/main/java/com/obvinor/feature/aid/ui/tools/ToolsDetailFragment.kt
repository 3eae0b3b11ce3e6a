/*
 * Shows one tool from the navigation argument data. Its title is read as a string resource and
 * becomes the activity title, and its content is read as a drawable resource and fills the detail
 * image.
 */
package com.obvinor.feature.aid.ui.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.obvinor.feature.aid.databinding.AidToolsDetailFragmentBinding
import com.obvinor.lib.megami.view.ViewBindingFragment

internal class ToolsDetailFragment :
  ViewBindingFragment<AidToolsDetailFragmentBinding>() {
  private val args by navArgs<ToolsDetailFragmentArgs>()

  override fun createBinding(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    savedInstanceState: Bundle?
  ) = AidToolsDetailFragmentBinding.inflate(inflater, parent, false)

  override fun onResume() {
    super.onResume()

    // This runs on every resume, not once at creation, so the activity title is set again each
    // time this screen returns to the foreground.
    activity?.title = getString(args.data.title)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.detail.setImageResource(args.data.content)
  }
}
