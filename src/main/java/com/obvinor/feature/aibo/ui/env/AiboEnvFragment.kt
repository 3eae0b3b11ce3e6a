/*
 * Shows a refreshable two-column grid of paged packages, lets the user pick one as the
 * environment, and then switches to a preview pane where a wheel adjusts an offset. Tapping a
 * package asks the view model to ensure it is available. It then either selects it and opens the
 * preview, or offers to download it first. Wheel scrolling goes to the view model, which reports
 * values back through onOffsetChanged. Finishing persists the choice and pops the fragment.
 */
package com.obvinor.feature.aibo.ui.env

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.databinding.AiboEnvFragmentBinding
import com.obvinor.feature.aibo.databinding.AiboEnvItemBinding
import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.feature.aibo.ui.download.AiboDownloadFragment
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.feature.aid.util.loadImage
import paging.NetworkState
import adapter.pagedListAdapter
import views.setupList
import textview.applyTextStyle
import theme.ThemeColors

/**
 * Aibo 房间选择与预览界面
 */
class AiboEnvFragment : ViewBindingFragment<AiboEnvFragmentBinding>(),
    AiboEnvViewModel.OffsetListener {

    private val viewModel by viewModels<AiboEnvViewModel>()
    /**
     * Held in a replaceable lazy so each view gets its own adapter tied to its viewLifecycleOwner.
     * onDestroyView swaps in a fresh lazy, and the adapter must only be read while a view exists.
     */
    private var adapterLazy = lazy { createAdapter() }
    private val adapter get() = adapterLazy.value
    private fun createAdapter() = run {
        viewLifecycleOwner.pagedListAdapter<AiboPackage, AiboEnvItemBinding> {
            // Read once per adapter and reused for every row's image load.
            val avatarWidth = resources.getDimensionPixelSize(R.dimen.aibo_avatar_bitmap_width)
            val avatarHeight = resources.getDimensionPixelSize(R.dimen.aibo_avatar_bitmap_height)

            setData(viewModel.pagedData.pagedList)
            setLayoutProvider { layoutInflater, parent ->
                AiboEnvItemBinding.inflate(layoutInflater,
                    parent,
                    false)
            }
            // Rows are matched by id, and stable item ids come from the same id converted to Long.
            setItemsTheSame { previous, next ->
                previous.id == next.id
            }
            setIdGetter { data ->
                data.id.toLong()
            }
            setCreator { _, holder ->
                holder.binding.name.applyTextStyle()
            }
            // The check mark appears only on the row whose machineName equals viewModel.envName.
            // Because of this, any change to envName is followed by notifyDataSetChanged so that
            // every row's mark is rebound.
            setBinder { _, holder, data, _ ->
                if (data.machineName == viewModel.envName) {
                    holder.binding.checked?.visibility = View.VISIBLE
                } else {
                    holder.binding.checked?.visibility = View.GONE
                }
                // A blank avatar falls back to a placeholder drawable tinted with the theme
                // highlight colour instead of a network load.
                if (data.avatar.isNotBlank()) {
                    holder.binding.avatar?.loadImage(
                        data.avatar,
                        android.R.color.transparent,
                        avatarWidth,
                        avatarHeight
                    )
                } else {
                    holder.binding.avatar?.apply {
                        setImageResource(R.drawable.aibo_bg_placeholder)
                        DrawableCompat.setTint(drawable, ThemeColors
                            .getColor(context, R.color.megami_bg_highlight))
                    }
                }
                holder.binding.name?.text = data.name
            }
            // ensureEnv gets two callbacks: handler selects the package and opens the preview, and
            // download asks for confirmation before opening the download dialog.
            setClickListener { adapter, _, data, _ ->
                viewModel.ensureEnv(data, handler = {
                    viewModel.envName = data.machineName
                    viewModel.applyOffset(
                        if (data.machineName == viewModel.loadEnvName()) {
                            viewModel.loadOffset()
                        } else {
                            0f
                        }
                    )
                    adapter.notifyDataSetChanged()
                    setPreviewVisible(true)
                }, download = {
                    AlertDialog.Builder(requireContext())
                        .setTitle("\u6587\u4ef6\u4e0b\u8f7d")
                        .setMessage("\u9601\u4e0b\u8981\u73b0\u5728\u4e0b\u8f7d\u8fd9\u4e2a\u623f\u95f4\u6587\u4ef6\u4e48\uff1f")
                        .setPositiveButton(android.R.string.yes) { _, _ ->
                            showDownloadDialog(data)
                        }
                        .setNegativeButton(android.R.string.no, null)
                        .show()
                })
            }
        }
    }

    private fun onStateChanged(state: NetworkState) {
        // The spinner shows only while RUNNING, and any other status hides it.
        binding.refresh?.isRefreshing = state.status == NetworkState.Status.RUNNING
    }

    private fun onRefresh() {
        viewModel.pagedData.refresh.invoke()
    }

    private fun onPreviewClick(view: View) {
        setPreviewVisible(true)
    }

    private fun onRetryClick(view: View) {
        // Despite its name, this handler backs the reset-offset button.
        viewModel.resetOffset()
    }

    private fun onCancelPreviewClick(view: View) {
        setPreviewVisible(false)
    }

    private fun onFinishClick(view: View) {
        // The choice is persisted before leaving, unlike the back button, which pops without
        // saving.
        viewModel.persistEnv()
        parentFragmentManager.popBackStack()
    }

    private fun onBackClick(view: View) {
        parentFragmentManager.popBackStack()
    }

    /**
     * On cancel, selectPackage runs and the grid is refreshed in its callback. On completion, the
     * package becomes envName as in the click handler, but the offset is left unchanged.
     */
    fun showDownloadDialog(pkg: AiboPackage) {
        AiboDownloadFragment().apply {
            titleResId = R.string.aibo_download_env
            data = viewModel.observeEnvState(pkg)
            cancelHandler = {
                viewModel.selectPackage(pkg) {
                    adapter.notifyDataSetChanged()
                }
            }
            onComplete = {
                viewModel.envName = pkg.machineName
                adapter.notifyDataSetChanged()
                setPreviewVisible(true)
            }
        }.show(parentFragmentManager, "download")
    }

    fun setPreviewVisible(isPreview: Boolean) {
        if (isPreview) {
            binding.listWrap?.visibility = View.GONE
            binding.previewWrap?.visibility = View.VISIBLE
            // The config is saved every time the preview is entered, and returning to the list
            // does not save it.
            viewModel.saveEnvConfig()
        } else {
            binding.listWrap?.visibility = View.VISIBLE
            binding.previewWrap?.visibility = View.GONE
        }
    }

    override fun onOffsetChanged(offset: Float) {
        // The offset is shown with two decimals, for example 0.5 as "0.50", using the default
        // locale's decimal separator.
        binding.offset?.text = String.format("%.2f", offset)
    }

    override fun onDestroyView() {
        // The view model is detached from the wheel, and a new lazy is set so the next view builds
        // a new adapter instead of reusing one bound to this view's lifecycle.
        binding.wheel?.setScrollingListener(null)
        adapterLazy = lazy { createAdapter() }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself is passed to bindView as the OffsetListener.
        viewModel.bindView(this)
        binding.wheel.setScrollingListener(viewModel)
        binding.offset.text = String.format("%.2f", viewModel.offset)
        binding.preview.setOnClickListener { onPreviewClick(it) }
        binding.resetOffset.setOnClickListener { onRetryClick(it) }
        binding.backToList.setOnClickListener { onCancelPreviewClick(it) }
        binding.complete.setOnClickListener { onFinishClick(it) }
        binding.previewCancel.setOnClickListener { onBackClick(it) }
        binding.refresh.run {
            setColorSchemeColors(ThemeColors.getColor(requireContext(),
                R.color.megami_theme_primary))
        }
        binding.list.run {
            layoutManager = GridLayoutManager(requireContext(),
                2)
            // A zero change duration stops rows from cross-fading when notifyDataSetChanged moves
            // the check mark.
            itemAnimator?.changeDuration = 0
        }
        viewModel.pagedData.refreshState.observe(viewLifecycleOwner, ::onStateChanged)
        binding.refresh.setOnRefreshListener(::onRefresh)
        // The adapter is first read here, which creates it with the current viewLifecycleOwner.
        binding.list.adapter = adapter
        binding.list.setupList()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): AiboEnvFragmentBinding =
        AiboEnvFragmentBinding.inflate(inflater, parent, false)
}
