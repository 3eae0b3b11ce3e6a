/*
 * A help index screen that shows a banner picture from the view model's aidDetail and two lists,
 * one of aid types and one of aid entries, inside a swipe-to-refresh layout. Taps on a type, an
 * entry or the banner build a destination through HelpNavigation and navigate only when that
 * destination is non-null. onViewCreated measures the screen before it attaches the observers, so
 * contentWidth is already set when the banner first loads, and then starts a full refresh. The
 * options menu opens the category screen and, when AidFeatures allows it, a feedback activity.
 */
package com.obvinor.feature.aid.ui.aid

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import navigation.HelpNavigation
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.databinding.AidFragmentBinding
import com.obvinor.feature.aid.databinding.AidItemAidListBinding
import com.obvinor.feature.aid.repo.remote.entity.AidModel
import com.obvinor.feature.aid.repo.remote.entity.AidTypeModel
import com.obvinor.feature.aid.util.loadImage
import com.obvinor.lib.megami.view.ViewBindingFragment
import theme.ThemeColors
import adapter.ItemAdapterFactory
import z8.AidFeatures

class AidFragment : ViewBindingFragment<AidFragmentBinding>() {

    private val viewModel by viewModels<AidViewModel>()

    /**
     * Built lazily, so it is first created when onViewCreated attaches it to categoryList.
     */
    private val typeAdapter by lazy {
        ItemAdapterFactory.itemAdapter<AidTypeModel, AidItemAidListBinding>(this) {
            items(viewModel.aidTypes)
            layout { inflater, parent -> AidItemAidListBinding.inflate(inflater, parent, false) }
            binder { _, holder, item, _ ->
                holder.binding.title.text = item.helpEntryTypeName
            }
            onClick { _, _, item, _ ->
                val typeId = item.helpEntryTypeId
                // Types without an id are skipped because the list route needs one, and a null
                // result from aidList is dropped by let.
                if(typeId != null) {
                    HelpNavigation.aidList(typeId,item.helpEntryTypeName)?.let(
                        findNavController()::navigate
                    )
                }
            }
        }
    }

    private val modelAdapter by lazy {
        ItemAdapterFactory.itemAdapter<AidModel, AidItemAidListBinding>(this) {
            items(viewModel.aidList)
            layout { inflater, parent -> AidItemAidListBinding.inflate(inflater, parent, false) }
            binder { _, holder, item, _ ->
                holder.binding.title.text = item.question
            }
            onClick { _, _, item, _ ->
                val question = item.question
                // The question is required to open a detail, while a missing answer is passed as
                // an empty string.
                if(question != null) {
                    HelpNavigation.aidDetail(question, item.answer.orEmpty())?.let(
                        findNavController()::navigate
                    )
                }
            }
        }
    }

    /**
     * Screen width minus padding on both sides, so a 1080 px screen with 48 px padding gives 984;
     * the banner uses it as its width and half of it as its height.
     */
    private var contentWidth: Int = 0

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): AidFragmentBinding {
        return AidFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu is not invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.aid_menu_main, menu)

        if (AidFeatures.isFeedbackEnabled()) {
            menu.findItem(R.id.aid_nav_feedback)?.let { item ->
                item.actionView?.setOnClickListener {
                    onOptionsItemSelected(item)
                }
            }
        } else {
            // When feedback is disabled the item is removed, so only the category item stays.
            menu.removeItem(R.id.aid_nav_feedback)
        }
        menu.findItem(R.id.aid_nav_category)?.let { item ->
            item.actionView?.setOnClickListener {
                onOptionsItemSelected(item)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.aid_nav_feedback -> {
                // With no context nothing happens, and runCatching discards any failure to start
                // the feedback activity.
                context?.let { ctx ->
                    runCatching {
                        ctx.startActivity(Intent(ctx, AidFeatures.getFeedbackActivity())
                            .apply {
                                flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                                        or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                            })
                    }
                }
            }
            R.id.aid_nav_category -> findNavController().navigate(R.id.action_aid_main_to_category)
        }
        // The super result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The title is set on each resume, so it is restored when the user returns from another
        // screen.
        activity?.title = getString(R.string.aid_title_index)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val point = Point()
        // getRealSize gives the full display size in pixels, not only the app window area.
        requireActivity().windowManager
            .defaultDisplay
            .getRealSize(point)
        contentWidth = point.x - 2 * resources.getDimensionPixelSize(R.dimen.megami_common_padding)

        viewModel.aidDetail.observe(viewLifecycleOwner, ::showInstructionPicture)
        viewModel.loading.observe(viewLifecycleOwner, ::updateRefreshing)

        binding.banner.setOnClickListener(::onQuestionClick)

        binding.refresh.setColorSchemeColors(ThemeColors.getColor(requireContext(), R.color.megami_theme_primary))
        binding.refresh.setOnRefreshListener(::refreshAidList)
        binding.categoryList.adapter = typeAdapter
        binding.commonList.adapter = modelAdapter
        viewModel.refreshAll()
    }

    private fun showInstructionPicture(model: AidModel?) {
        // With contentWidth 984 the picture is requested at 984 by 492, and a null model passes a
        // null source.
        binding.banner?.loadImage(model?.instructionPictureSource,
            placeholder = android.R.color.transparent,
            width = contentWidth,
            height = contentWidth / 2,
        )
    }

    private fun updateRefreshing(loading: Boolean?) {
        // A null loading value counts as not refreshing.
        binding.refresh?.isRefreshing = loading ?: false
    }

    private fun onQuestionClick(view: View) {
        // Nothing happens when there is no current detail, when it has no question, or when
        // aidDetail returns null.
        viewModel.aidDetail.value?.let {
            it.question?.let { question ->
                HelpNavigation.aidDetail(question, it.answer.orEmpty())
            }
        }?.let(findNavController()::navigate)
    }

    private fun refreshAidList() {
        // A pull to refresh reloads everything, the same call onViewCreated makes.
        viewModel.refreshAll()
    }

}
