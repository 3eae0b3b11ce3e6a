/*
 * Shows the available stages in a dialog as a paged list, where each row has a name, an avatar, a
 * download state and an overflow menu, and a tap on a row picks an action from the row's
 * DownloadState. The rows get their state and the current stage name from stageViewModel, while
 * switching stage goes through boardViewModel and the Cyborg helper in useStage. The adapter is
 * built lazily from viewLifecycleOwner, so it must first be touched after the view exists;
 * onViewCreated attaches it, observes load state and download updates, and onResume widens the
 * frame and attaches it again. onDestroyView detaches it because the lazy adapter outlives the
 * view.
 */
package com.obvinor.feature.aibo.ui.board

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.databinding.AiboStageFragmentBinding
import com.obvinor.feature.aibo.databinding.AiboStageItemBinding
import com.obvinor.feature.aibo.repo.remote.entity.AiboItem
import com.obvinor.feature.aibo.ui.download.AiboDownloadFragment
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.megami.view.ViewBindingDialogFragment
import download.DownloadState
import common.load
import com.obvinor.common.net.NetworkUtils
import decoration.addItemDecorationFirst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import paging.NetworkState
import adapter.pagedListAdapter
import theme.ThemeColors

class AiboStageFragment : ViewBindingDialogFragment<AiboStageFragmentBinding>() {
    /**
     * Both view models are scoped to the activity, so their state outlives this dialog and is
     * shared with any other fragment of the same activity that uses them.
     */
    private val stageViewModel: AiboStageViewModel by activityViewModels()
    private val boardViewModel: AiboBoardViewModel by activityViewModels()

    /**
     * Reading viewLifecycleOwner throws before the view is created, so the first access must come
     * no earlier than onViewCreated, which it does when the adapter is attached there.
     */
    private val stageAdapter by lazy {
        // The avatar decode size is read once, when the adapter is built, and reused for every
        // bind.
        val avatarWidth = resources.getDimensionPixelSize(R.dimen.aibo_avatar_bitmap_width)
        val avatarHeight = resources.getDimensionPixelSize(R.dimen.aibo_avatar_bitmap_height)
        viewLifecycleOwner.pagedListAdapter<AiboItem, AiboStageItemBinding> {
            setData(stageViewModel.pagingList.pagedList)
            setLayoutProvider { inflater, parent ->
                AiboStageItemBinding.inflate(inflater, parent, false)
            }
            // This runs once per view holder, so each holder gets a single PopupMenu that the
            // binder fetches back by tag instead of building a new one on each bind.
            setCreator { _, holder ->
                val popupMenu = PopupMenu(requireContext(), holder.binding.menu)
                popupMenu.inflate(R.menu.aibo_menu_aibo_item)
                holder.setTag(POPUP_MENU_TAG, popupMenu)
            }
            setItemsTheSame { old, new -> old.machineName == new.machineName }
            // The id is derived from the machineName hash, and a null machineName maps to id 0.
            setIdGetter { (it.machineName?.hashCode() ?: 0).toLong() }
            setBinder { adapter, holder, data, index ->
                holder.binding.name.text = data.name
                holder.binding.avatar.load(
                    data.imageUrl,
                    R.color.megami_bg_normal,
                    avatarWidth,
                    avatarHeight
                )
                // If no menu was stored under the tag, the row's menu button is left without a
                // click listener.
                val popupMenu = holder.getTag<PopupMenu>(POPUP_MENU_TAG)
                if (popupMenu != null) {
                    // The listener is replaced on every bind so that it captures this row's
                    // current data and index.
                    popupMenu.setOnMenuItemClickListener {
                        // Only the clear-data entry has an effect, but the lambda returns true for
                        // every entry, so each click counts as handled.
                        if (it?.itemId == R.id.aibo_menu_item_clear_data)
                            context?.also { ctx ->
                                data.machineName?.also { key ->
                                    if (key == stageViewModel.currentStageName()) {
                                        AlertDialog.Builder(ctx)
                                            .setTitle("警告")
                                            .setMessage("正在使用的场景是不可以格式化的哟~")
                                            .setNegativeButton("知道了", null)
                                            .show()
                                        return@setOnMenuItemClickListener true
                                    }
                                    AlertDialog.Builder(ctx)
                                        .setTitle("警告")
                                        .setMessage("${data.name}将会被卸载哦，阁下确定要这么做么？")
                                        .setPositiveButton(android.R.string.yes) { _, _ ->
                                            stageViewModel.uninstallItem(data) {
                                                // Once the uninstall callback runs, only the row at
                                                // the bound index is redrawn.
                                                adapter.notifyItemChanged(index)
                                            }
                                        }
                                        .setNegativeButton(android.R.string.cancel, null)
                                        .show()
                                }
                            }
                        true
                    }
                    holder.binding.menu.setOnClickListener { popupMenu.show() }
                }
                // The state arrives through a callback. USING shows a fixed label inviting the
                // user to stop using the stage, and the menu is shown only for READY or
                // NEED_UPDATE.
                stageViewModel.resolveState(data) { state ->
                    if (state == DownloadState.USING)
                        holder.binding.state.text = "点击取消使用"
                    else
                        holder.binding.state.text = context?.let { state?.text(it) }
                    holder.binding.menu.isVisible =
                        state == DownloadState.READY || state == DownloadState.NEED_UPDATE
                }
                // The check mark follows the current stage name, so rows redraw correctly after
                // useStage calls notifyDataSetChanged.
                if (data.machineName == stageViewModel.currentStageName()) {
                    holder.binding.checked.isVisible = true
                } else {
                    holder.binding.checked.isVisible = false
                }
            }
            setClickListener { adapter, _, data, index ->
                when (stageViewModel.getItemState(data)) {
                    // For the stage in use, the choices are to update it by downloading, to stop
                    // using it, or to do nothing; for any other stage they are to download the
                    // update or to switch to the old files at once.
                    DownloadState.NEED_UPDATE -> {
                        if (data.machineName == stageViewModel.currentStageName())
                            AlertDialog.Builder(requireContext())
                                .setTitle("场景提示")
                                .setMessage("阁下要现在取消使用或者更新这个场景么？")
                                .setPositiveButton(android.R.string.yes) { _, _ ->
                                    showDownload(data)
                                }
                                .setNeutralButton("取消使用") { _, _ ->
                                    useStage(null, adapter)
                                }
                                .setNegativeButton(android.R.string.no, null)
                                .show()
                        else
                            AlertDialog.Builder(requireContext())
                                .setTitle("文件下载")
                                .setMessage("阁下要现在下载这个场景文件么？")
                                .setPositiveButton(android.R.string.yes) { _, _ ->
                                    showDownload(data)
                                }
                                .setNeutralButton("直接切换") { _, _ ->
                                    useStage(data, adapter)
                                }
                                .setNegativeButton(android.R.string.no, null)
                                .show()
                    }

                    DownloadState.INCOMPLETE -> {
                        AlertDialog.Builder(requireContext())
                            .setTitle("文件下载")
                            .setMessage("阁下要现在下载这个场景文件么？")
                            .setPositiveButton(android.R.string.yes) { _, _ ->
                                showDownload(data)
                            }
                            .setNegativeButton(android.R.string.no, null)
                            .show()
                    }

                    // All four in-progress states share one dialog, and confirming it cancels the
                    // work by uninstalling the item.
                    DownloadState.DOWNLOADING,
                    DownloadState.COMPLETING,
                    DownloadState.VERIFYING,
                    DownloadState.TRANSFERRING -> {
                        AlertDialog.Builder(requireContext())
                            .setTitle("提示")
                            .setMessage("阁下要取消下载安装么？")
                            .setPositiveButton(android.R.string.yes) { _, _ ->
                                stageViewModel.uninstallItem(data) {
                                    adapter.notifyItemChanged(index)
                                }
                            }
                            .setNegativeButton(android.R.string.cancel, null)
                            .show()
                    }

                    DownloadState.READY -> {
                        useStage(data, adapter)
                    }

                    // Tapping the stage in use passes null, which clears the current stage instead
                    // of selecting one.
                    DownloadState.USING -> {
                        useStage(null, adapter)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * A plain Dialog with the module's own style is used instead of the default dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(
        requireContext(),
        R.style.AiboActionDialog
    )

    override fun onDestroyView() {
        // Detaching the adapter lets the RecyclerView drop it, since the lazily created adapter
        // lives on past this view.
        binding.aiboStageList?.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val point = Point()
        // getRealSize includes the system bars, so the frame spans the full physical display
        // width, with the width in pixels taken from point.x.
        requireActivity().windowManager.defaultDisplay.getRealSize(point)
        binding.aiboStageFrame?.apply {
            layoutParams = layoutParams.apply {
                width = point.x
            }
        }
        // The adapter is attached again here so it is in place after the view comes back into
        // view.
        binding.aiboStageList?.adapter = stageAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.aiboStageRefresh.setColorSchemeColors(
            ThemeColors.getColor(view.context, R.color.megami_theme_primary)
        )
        // The network state drives the refresh spinner and, through onLoadStateChanged, the
        // board's loading flag.
        stageViewModel.pagingList.networkState.observe(viewLifecycleOwner) {
            onLoadStateChanged(it)
        }
        binding.aiboStageRefresh.setOnRefreshListener {
            // Pulling to refresh calls retry on the paging list; it does not build a new list.
            stageViewModel.pagingList.retry()
        }
        binding.aiboStageList.adapter = stageAdapter
        binding.aiboStageList.addItemDecorationFirst()
        // Refresh the state of every visible item whose stage is among the reported downloads
        stageViewModel.observeStage(viewLifecycleOwner) { list ->
            stageAdapter.forEachHolder {
                // getOrNull skips holders with no adapter position (-1) and holders past the end
                // of the current list.
                val aibo = stageAdapter.currentList?.getOrNull(it.adapterPosition)
                    ?: return@forEachHolder
                val record = stageViewModel.findPackage(aibo) ?: return@forEachHolder
                // A visible row is refreshed only when one of the reported downloads has the same
                // name as that row's package record.
                if (list?.any { it.name == record.machineName } == true) {
                    stageViewModel.resolveState(aibo) { state ->
                        if (state == DownloadState.USING)
                            // In this path USING hides the state label, whereas the binder shows a
                            // label for the same state.
                            it.binding.state.visibility = View.GONE
                        else
                            it.binding.state.text = state?.run { text(it.itemView.context) }
                        it.binding.menu.isVisible =
                            state == DownloadState.READY || state == DownloadState.NEED_UPDATE
                    }
                }
            }
        }
        binding.aiboStageCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): AiboStageFragmentBinding {
        // attachToParent is false because the fragment adds the returned root view itself.
        return AiboStageFragmentBinding.inflate(
            inflater,
            parent,
            false
        )
    }

    /**
     * A null item means no stage is in use. The network check covers only selecting a stage, so
     * clearing one still works offline.
     */
    private fun useStage(data: AiboItem?, adapter: RecyclerView.Adapter<*>) {
        val key = data?.machineName
        // GlobalScope does not stop when the fragment is destroyed, so the body can run after
        // detach; for that reason the later calls reach the context through the null-safe context
        // property.
        GlobalScope.launch(Dispatchers.Main) {
            if (key != null && !NetworkUtils.isNetworkAvailable(requireContext())) {
                Toast.makeText(
                    this@AiboStageFragment.context,
                    R.string.aibo_tip_duty_no_network,
                    Toast.LENGTH_SHORT
                ).show()
                return@launch
            }
            // Failures while switching the stage are ignored
            runCatching {
                // The view model is updated before the Cyborg helper. After a 200 ms pause every
                // row is redrawn, because both the old and the new current stage change their
                // check marks.
                boardViewModel.useStage(key)
                context?.also {
                    Cyborg.getHelper(it).setStage(key)
                }
                delay(200)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun showDownload(item: AiboItem) {
        // When enqueueDownload returns null, no progress dialog is shown. Cancelling from the
        // progress dialog uninstalls the item and redraws every row.
        stageViewModel.enqueueDownload(item)?.also {
            AiboDownloadFragment().apply {
                titleResId = R.string.aibo_download_stage
                data = it
                cancelHandler = {
                    stageViewModel.uninstallItem(item) {
                        stageAdapter.notifyDataSetChanged()
                    }
                }
            }.show(parentFragmentManager, "download")
        }
    }

    private fun onLoadStateChanged(networkState: NetworkState) {
        binding.aiboStageRefresh.run {
            // The spinner is shown only while the status is RUNNING.
            isRefreshing = networkState.status == NetworkState.Status.RUNNING
            // finishLoading is called only once loading has stopped and at least one item is
            // present. For example, a finished load whose paged list is still null counts as empty
            // and does not call it.
            if (!isRefreshing && stageViewModel.pagingList.pagedList.value.orEmpty().isNotEmpty())
                boardViewModel.finishLoading()
        }
    }

    companion object {
        /**
         * The same key is used when the creator stores the PopupMenu and when the binder reads it
         * back.
         */
        const val POPUP_MENU_TAG = "popup_menu"
    }
}
