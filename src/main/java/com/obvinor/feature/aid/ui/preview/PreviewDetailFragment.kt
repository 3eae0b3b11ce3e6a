/*
 * Shows the detail screen for one PreviewType received as a navigation argument: a title image, a
 * description image and a ViewPager2 of the type's image resources. The pager's adapter is built
 * lazily from the type's image list. An indicator and prev/next arrows appear only when there are
 * at least two images. A page-change callback keeps the arrows in step with the current page, and
 * arrow clicks move the pager one page at a time. Each resume sets the activity title from the
 * type's label and posts false to the activity-scoped view model.
 */
package com.obvinor.feature.aid.ui.preview

import adapters.itemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.liveData
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.obvinor.feature.aid.databinding.AidPreviewDetailFragmentBinding
import com.obvinor.feature.aid.databinding.AidPreviewDetailPageBinding
import com.obvinor.feature.aid.util.setMultiClickListener
import com.obvinor.lib.megami.view.ItemAdapter
import com.obvinor.lib.megami.view.ViewBindingFragment

class PreviewDetailFragment : ViewBindingFragment<AidPreviewDetailFragmentBinding>() {

    private val navArgs by navArgs<PreviewDetailFragmentArgs>()
    /**
     * Read through navArgs on every access, so it is only usable once the fragment's arguments are
     * attached.
     */
    private val previewType get() = navArgs.type

    private val viewModel by activityViewModels<PreviewViewModel>()

    /**
     * Built on first access, when the pager adapter is assigned in onViewCreated. Its item source
     * emits the type's image list once, and each page binds one drawable resource id to its image
     * view.
     */
    private val imageAdapter: ItemAdapter<Int, AidPreviewDetailPageBinding> by lazy {
        itemAdapter(this) {
            items(
                liveData {
                    emit(previewType.images)
                }
            )
            bindingInflater { inflater, parent ->
                AidPreviewDetailPageBinding.inflate(inflater, parent, false)
            }
            onBind { _, holder, img, _ ->
                holder.binding.aidPreviewDetailPageImage.setImageResource(img)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): AidPreviewDetailFragmentBinding {
        return AidPreviewDetailFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(getString(previewType.label))
        // The view model is scoped to the activity, so anything else in the activity observing
        // aboutDisabledLiveData sees this false value. postValue delivers it asynchronously.
        viewModel.aboutDisabledLiveData.postValue(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.aidPreviewDetailTitle.setImageResource(previewType.title)
        binding.aidPreviewDetailDec.setImageResource(previewType.dec)
        if (previewType.images.size > 1) {
            binding.aidPreviewDetailIndicator.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the arrow's layout space while the pager starts on
            // the first page.
            binding.aidPreviewDetailPrev.visibility = View.INVISIBLE
            binding.aidPreviewDetailNext.visibility = View.VISIBLE
        } else {
            binding.aidPreviewDetailIndicator.visibility = View.GONE
            binding.aidPreviewDetailPrev.visibility = View.GONE
            binding.aidPreviewDetailNext.visibility = View.GONE
        }
        binding.aidPreviewDetailPager.adapter = imageAdapter
        binding.aidPreviewDetailIndicator.setViewPager2(binding.aidPreviewDetailPager)
        binding.aidPreviewDetailPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With zero or one image, the GONE state set above is left untouched.
                if (previewType.images.size <= 1) return
                // For example, with three images, page 0 hides prev, page 2 hides next, and page 1
                // shows both.
                if (position == 0) {
                    binding.aidPreviewDetailPrev.visibility = View.INVISIBLE
                    binding.aidPreviewDetailNext.visibility = View.VISIBLE
                } else if (position == previewType.images.size - 1) {
                    binding.aidPreviewDetailPrev.visibility = View.VISIBLE
                    binding.aidPreviewDetailNext.visibility = View.INVISIBLE
                } else {
                    binding.aidPreviewDetailPrev.visibility = View.VISIBLE
                    binding.aidPreviewDetailNext.visibility = View.VISIBLE
                }
            }
        })
        binding.aidPreviewDetailPrev.setMultiClickListener { _, times ->
            binding.aidPreviewDetailPager.run {
                if (this == null) return@run
                // Only a single click moves the pager, and never below the first page.
                if (times == 1 && currentItem > 0) {
                    setCurrentItem(currentItem - 1, true)
                }
            }
        }
        binding.aidPreviewDetailNext.setMultiClickListener { _, times ->
            binding.aidPreviewDetailPager.run {
                if (this == null) return@run
                // The upper bound mirrors the prev arrow: with three images, a click at
                // currentItem 2 leaves the pager where it is.
                if (times == 1 && currentItem < previewType.images.size - 1) {
                    setCurrentItem(currentItem + 1, true)
                }
            }
        }
    }
}
