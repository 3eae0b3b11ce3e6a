/*
 * Shows the upgrade screen: a ViewPager2 of pages with a matching TabLayout, and a download button
 * whose look and click behaviour depend on a version check. Each page is an UpgradeType whose
 * images are stacked in a container when the page is bound, and each tab shows that type's icon.
 * State comes from a PreviewViewModel shared with the host activity. onViewCreated attaches the
 * adapter and tabs. Each onResume clears the title, posts false to aboutDisabledLiveData and
 * starts a new checkVersion call.
 */
package com.obvinor.feature.aid.ui.preview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayoutMediator
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.databinding.AidUpgradeFragmentBinding
import com.obvinor.feature.aid.databinding.AidUpgradePageBinding
import com.obvinor.feature.aid.util.setMultiClickListener
import com.obvinor.lib.megami.view.ViewBindingFragment
import adapters.itemAdapter

internal class UpgradeFragment : ViewBindingFragment<AidUpgradeFragmentBinding>() {

    /**
     * Scoped to the activity, so this fragment and its host read and write the same LiveData
     * instances.
     */
    private val viewModel by activityViewModels<PreviewViewModel>()
    /**
     * Built on first access, which is in onViewCreated, and kept for the rest of the fragment's
     * life.
     */
    private val adapter by lazy {
        itemAdapter<UpgradeType, AidUpgradePageBinding>(this) {
            items(viewModel.upgradeLiveData)
            bindingInflater { inflater, parent ->

                AidUpgradePageBinding.inflate(inflater, parent, false)
            }
            onBind {
                _,
                holder,
                item,
                _,
                ->
                with(holder.binding.aidUpgradeImages) {
                    // Page holders are reused, so images from the last bound item are cleared
                    // first; without this, pages would collect images from earlier items.
                    removeAllViewsInLayout()
                    for (image in item.images) {
                        ImageView(context).run {
                            // Full width with wrap-content height plus adjustViewBounds lets each
                            // image keep its aspect ratio as it stretches across the page.
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            adjustViewBounds = true
                            setImageResource(image)
                            // run returns the ImageView itself, which apply then passes to addView
                            // on the container.
                            this
                        }.apply(::addView)

                    }
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): AidUpgradeFragmentBinding {
        return AidUpgradeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        activity?.run {
            setTitle("")
        }
        viewModel.aboutDisabledLiveData.postValue(false)

        viewModel.checkVersion { reply ->
            if (isDetached) return@checkVersion
            // A null URL gives false; a value starting with "https" also passes, because it starts
            // with "http".
            val isUrl = reply.newAppUrl?.startsWith("http") ?: false
            // Each time checkVersion replies, the icon is set again and the earlier click listener
            // is replaced.
            binding.aidUpgradeDownload.apply {
                setImageResource(
                    if (isUrl) R.drawable.aid_ic_upgrade_download_active else R.drawable.aid_ic_upgrade_download
                )
            }.setMultiClickListener { _, times ->
                if (isUrl) {
                    // Only a single click opens the link; other counts from setMultiClickListener are
                    // ignored.
                    if (times != 1) return@setMultiClickListener
                    // If the intent fails, for example when no app can open the URL, runCatching
                    // swallows the error and the click does nothing.
                    runCatching {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(reply.newAppUrl)
                        startActivity(intent)
                    }
                } else {
                    // When there is no usable URL, every click callback shows this toast, whatever
                    // its count.
                    Toast.makeText(
                        context,
                        getString(com.obvinor.feature.aid.R.string.aid_upgrade_tip_not_publish),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be set before TabLayoutMediator.attach, which needs the pager to
        // already have one.
        binding.aidUpgradePager.adapter = adapter
        TabLayoutMediator(binding.aidUpgradeTabs, binding.aidUpgradePager) { tab, position ->
            // Tab icons grow with the number of pages
            val scale = .9f + (adapter.itemCount - 2) * .15f
            tab.customView = ImageView(context).run {
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                adjustViewBounds = true
                // With four pages, scale is .9 + 2 × .15 = 1.2. With two pages it is .9.
                scaleX = scale
                scaleY = scale
                // The tab icon is looked up by pager position, so upgradeTypes must stay in the
                // same order and length as the pager adapter's items.
                setImageResource(viewModel.upgradeTypes[position].icon)
                this
            }
        }.attach()
    }
}
