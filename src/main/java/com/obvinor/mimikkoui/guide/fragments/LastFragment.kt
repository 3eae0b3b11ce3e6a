/*
 * Plays the guide's closing animation and then signals completion through the activity-scoped
 * GuideViewModel. When the fragment is created, locked is set to true. The view then fades in, the
 * welcome text slides up over 1000 ms, and the logo slides up over 1500 ms. Each step starts from
 * the previous step's end action. Two seconds after the logo settles, submitted is set to true.
 */
package com.obvinor.mimikkoui.guide.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.activityViewModels
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.mimikkoui.guide.GuideViewModel
import com.obvinor.mimikkoui.guide.databinding.FragmentGuideLastBinding

class LastFragment : ViewBindingFragment<FragmentGuideLastBinding>() {
    private val viewModel by activityViewModels<GuideViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGuideLastBinding {
        return FragmentGuideLastBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before any view exists, so locked is true as soon as the fragment
        // is created, not only once the animation starts.
        viewModel.locked.value = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fade in, then animate in text and image
        view.animate().withLayer()
            .alpha(1f)
            .withEndAction { onFadeInEnd() }
            .start()
    }

    private fun onFadeInEnd() {
        animateTextIn()
    }

    private fun animateTextIn() {
        // If the binding has no welcomeView, the chain stops here: the logo never animates and
        // submitted is never set.
        binding.welcomeView?.run {
            animate().withLayer()
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator(2f))
                .setDuration(1000L)
                .withEndAction { onTextShown() }
                .start()
        }
    }

    private fun onTextShown() {
        animateImageIn()
    }

    private fun animateImageIn() {
        binding.logoView?.run {
            animate().withLayer()
                .alpha(1f)
                .translationY(0f)
                .setDuration(1500L)
                .setInterpolator(DecelerateInterpolator(2f))
                .withEndAction { onImageShown() }
                .start()
        }
    }

    private fun onImageShown() {
        // The delay is posted on the view. If the view is already null by then, nothing is posted
        // and submitted stays unset.
        view?.postDelayed({ markGuideFinished() }, 2000L)
    }

    private fun markGuideFinished() {
        viewModel.submitted.value = true
    }
}
