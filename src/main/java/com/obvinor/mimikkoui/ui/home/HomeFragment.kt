package com.obvinor.mimikkoui.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.obvinor.feature.aibo.host.AiboView
import com.obvinor.feature.aibo.utils.EnvHelper
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.mimikkoui.HomeViewModel
import com.obvinor.mimikkoui.databinding.HomeFragmentBinding

class HomeFragment : ViewBindingFragment<HomeFragmentBinding>() {

    private val viewModel: HomeViewModel by activityViewModels()
    private var aiboView: AiboView? = null

    /**
     * The title value is ignored; any change only triggers saving the environment config.
     */
    private fun onRefresh(title: String?) {
        viewModel.saveEnvConfig()
    }

    private fun onOffsetChanged(offset: Float?) {
        applyOffset(offset)
    }

    private fun applyOffset(offset: Float?) {
        // A null offset is treated as zero.
        EnvHelper.applyOffset(offset ?: 0f)
    }

    private fun onAiboStateChanged(isLoggedIn: Boolean?) {
        // 用户登陆后执行
        if (isLoggedIn == true) {
            aiboView?.playEnterAnimation()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): HomeFragmentBinding {
        return HomeFragmentBinding.inflate(inflater, parent, false)
    }

    /**
     * aiboView belongs to the current view, so it is torn down with the view and inflated again
     * from the new layout's stub on the next resume.
     */
    override fun onDestroyView() {
        aiboView?.onDestroy()
        aiboView = null
        super.onDestroyView()
    }

    /**
     * Releases any aiboView still held when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        aiboView?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        // The mask covers the view while paused, except when the drawer is open.
        if (!viewModel.drawerOpened) {
            binding.servantMask.visibility = View.VISIBLE
        }
        aiboView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        // The stub is inflated only once; later resumes reuse the cached view, since a ViewStub
        // cannot be inflated twice.
        val aiboViewInstance = aiboView ?: binding.servantStub.inflate().let {
            it as AiboView
        }.also {
            aiboView = it
        }
        binding.servantMask.background = EnvHelper.secondaryDrawable
        binding.servantMask.visibility = View.GONE
        super.onResume()
        // The child view resumes only after the fragment itself has resumed.
        aiboViewInstance.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // aiboView is still null here because it is inflated in onResume, so this call has no
        // effect.
        aiboView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        viewModel.loggedInLive.observe(viewLifecycleOwner, this::onAiboStateChanged)
        viewModel.scaleLive.observe(viewLifecycleOwner, this::onOffsetChanged)
        viewModel.titleLive.observe(viewLifecycleOwner, this::onRefresh)
    }
}
