/*
 * Shows a dialog that lists action packs in a paged list and lets the user switch persona or
 * manage each pack's download. The adapter binds every row from viewModel's paged list. It tints
 * the row whose machineName equals viewModel.persona and fills in a state text through queryState.
 * A click branches on getPackageState to switch persona, offer a download or offer to cancel one.
 * Both view models are activity-scoped, so a persona change also reaches boardViewModel. The
 * package listener is set in onViewCreated and cleared in onDestroy, while bindProgress rewrites
 * the state text of the rows currently held by view holders.
 */
package com.obvinor.feature.aibo.ui.board

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.adapter.AiboActionPackTagAdapter
import com.obvinor.feature.aibo.adapter.KtxPagedListAdapter
import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.feature.aibo.ui.download.AiboDownloadFragment
import com.obvinor.feature.aibo.widget.NoTouchRecyclerView
import com.obvinor.lib.cyborg.Cyborg
import theme.ColorUtil
import paging.PagedAdapterFactory
import state.PackViewState
import download.DownloadState

/**
 * 动作包列表界面
 */
class AiboActionPackFragment: DialogFragment(),
    AiboActionPackViewModel.PackageListener {

    /**
     * Activity-scoped, so it outlives this dialog and supplies the paged list, persona, sessionId
     * and download operations.
     */
    private val viewModel: AiboActionPackViewModel by activityViewModels()

    private val boardViewModel: AiboBoardViewModel by activityViewModels()

    /**
     * Built lazily, so submitList reads viewModel.actionPkgs.pagedList at first use rather than
     * when the fragment is constructed.
     */
    private val adapter: KtxPagedListAdapter<AiboPackage> by lazy {
        PagedAdapterFactory.createPagedAdapter<AiboPackage>(this, R.layout.aibo_action_pack_item) {
            /**
             * 数据与ViewModel相关
             */
            submitList(viewModel.actionPkgs.pagedList)
            // Each holder gets its own tag adapter once, at creation; the bind step below casts
            // back to it to push tags.
            afterCreateViewHolder { holder ->
                holder.itemView.findViewById<NoTouchRecyclerView>(R.id.aibo_action_pack_tags).adapter =
                    AiboActionPackTagAdapter()
            }
            // Content equality compares only id, so two versions of the same pack count as
            // unchanged in the list diff; rows are refreshed through the explicit notify calls
            // instead.
            itemContentComparator { o, n -> o.id == n.id }
            itemIdKeySelector { item -> item.id }
            afterBindViewHolder { holder, item, position ->

                holder.itemView.findViewById<TextView>(R.id.aibo_action_pack_title).let {
                    it.text = item.name
                }
                // 找到以前的标签并移除
                holder.itemView.findViewById<NoTouchRecyclerView>(R.id.aibo_action_pack_tags)
                    .removeAllViewsInLayout()
                // runCatching swallows a failed cast or update, leaving the row's tag list empty
                // after the removal above.
                holder.itemView.findViewById<NoTouchRecyclerView>(R.id.aibo_action_pack_tags)?.let { rcv ->
                    runCatching {
                        (rcv.adapter as AiboActionPackTagAdapter).updateTags(item.tags)
                    }
                }

                context?.also { context ->
                    holder.itemView.findViewById<TextView>(R.id.aibo_action_pack_title).let { itemView ->
                        val itemBg = itemView.background.mutate()
                        // The active persona's row gets the light primary tint and every other row
                        // gets the light background; the mutate() above keeps the tint off other
                        // views that share the drawable.
                        val itemBgColor = if(item.machineName == viewModel.persona) {
                            ColorUtil.getColor(
                                context,
                                R.color.megami_theme_primary_light
                            )
                        }else {
                            ColorUtil.getColor(context, R.color.megami_bg_light)
                        }
                        DrawableCompat.setTint(itemBg, itemBgColor)
                    }

                    // The state text is written from a callback, so it appears whenever queryState
                    // delivers the state.
                    viewModel.queryState(item) { state ->
                        holder.itemView.findViewById<TextView>(R.id.aibo_action_pack_state).let { itemView ->
                            itemView.text = state.text(context)
                        }
                    }
                }

            }
            // States not listed below fall to the empty else branch, so clicking them does
            // nothing.
            onItemClick { v, item, position ->
                context?.also { context ->
                    when(viewModel.getPackageState(item)) {
                        // For NEED_UPDATE the user may download first, or switch straight away
                        // ("直接切换") without updating.
                        DownloadState.NEED_UPDATE -> {
                            AlertDialog.Builder(context)
                                .setTitle("文件下载")
                                .setMessage("阁下要现在下载这个语音文件么？")
                                .setPositiveButton(android.R.string.yes) { _, _  ->
                                    showDownloadDialog(item)
                                }
                                .setNeutralButton("直接切换") { _, _  ->
                                    // 更新person
                                    Cyborg.client(context).updatePersona(viewModel.sessionId, item.machineName)
                                    // Order matters: the Cyborg client is updated first, then the
                                    // local persona, so that notifyDataSetChanged moves the
                                    // highlight, and finally the board view model.
                                    viewModel.persona = item.machineName
                                    notifyDataSetChanged()
                                    boardViewModel.changePersona(item.machineName)
                                }
                                .setNegativeButton(android.R.string.no, null)
                                .show()
                            }
                        DownloadState.READY -> {
                            // If updatePersona throws, the catch skips the remaining steps, so the
                            // persona and the highlight stay unchanged.
                            try {
                                Cyborg.client(context).updatePersona(viewModel.sessionId, item.machineName)
                                viewModel.persona = item.machineName
                                notifyDataSetChanged()
                                boardViewModel.changePersona(item.machineName)
                            }catch (e: Throwable) {
                                // 切换失败时忽略
                            }
                        }

                        DownloadState.INCOMPLETE -> {
                            AlertDialog.Builder(context)
                                .setTitle("文件下载")
                                .setMessage("阁下要现在下载这个语音文件么？")
                                .setPositiveButton(android.R.string.yes) { _, _  ->
                                    showDownloadDialog(item)
                                }
                                .setNegativeButton(android.R.string.no, null)
                                .show()
                        }

                        // During any active download phase a click offers cancellation; once
                        // removePackage finishes, only this row is rebound.
                        DownloadState.DOWNLOADING,
                        DownloadState.VERIFYING,
                        DownloadState.TRANSFERRING,
                        DownloadState.COMPLETING -> {
                            AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage("阁下要取消下载安装么？")
                                .setPositiveButton(android.R.string.yes) { _, _  ->
                                    viewModel.removePackage(item) {
                                        notifyItemChanged(position)
                                    }
                                }
                                .setNegativeButton(android.R.string.cancel, null)
                                .show()
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the AiboActionDialog style instead of the default dialog theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.AiboActionDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aibo_action_pack_fragment, container, false)
    }

    /**
     * Cleanup is tied to the fragment's destruction, not to its view's, so the listener stays set
     * while the view is recreated.
     */
    override fun onDestroy() {
        viewModel.clearListener()
        adapter.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Sets the frame width to the display's real pixel width, e.g. 1080 on a 1080x2340 screen,
        // so the dialog spans the full width; it runs on every resume.
        Point().run {
             this@AiboActionPackFragment.requireActivity().windowManager.defaultDisplay.getRealSize(this)
            view?.findViewById<FrameLayout>(R.id.aibo_action_pack_frame)?.apply {
                val layoutParam = layoutParams
                layoutParam.width = x
                layoutParams = layoutParam
            }
        }
        // The list receives its adapter here, on each resume, rather than in onViewCreated.
        view?.findViewById<RecyclerView>(R.id.aibo_action_pack_list)?.apply {
            adapter = this@AiboActionPackFragment.adapter
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setListener(this)
        view.findViewById<SwipeRefreshLayout>(R.id.aibo_action_pack_refresh).let {
            it.setColorSchemeColors(ColorUtil.getColor(view.context, R.color.megami_theme_primary))
        }
        view.findViewById<RecyclerView>(R.id.aibo_action_pack_list).apply {
            itemAnimator?.run {
                // A zero change duration lets the rebinds triggered by state and persona changes
                // happen without a change animation.
                changeDuration = 0
            }
        }
        // The spinner shows only while the status is RUNNING; any other status hides it.
        viewModel.actionPkgs.networkState.observe(viewLifecycleOwner, Observer<PackViewState> { state ->
            view.findViewById<SwipeRefreshLayout>(R.id.aibo_action_pack_refresh).let {
                it.isRefreshing = state.status == PackViewState.Status.RUNNING
            }
        })
        // A pull to refresh reloads the paged list through the view model's refresh function.
        view.findViewById<SwipeRefreshLayout>(R.id.aibo_action_pack_refresh).setOnRefreshListener {
            viewModel.actionPkgs.refresh.invoke()
        }

        view.findViewById<Button>(R.id.aibo_action_pack_cancel).setOnClickListener {
            dismiss()
        }

        // Progress data is matched to visible rows by machineName; each matching row re-queries
        // its state, and null data leaves every row as it is.
        viewModel.bindProgress(viewLifecycleOwner) { data ->
            adapter.forEachViewHolder { holder ->
                adapter.getItem(holder.adapterPosition)?.let { item ->
                    data?.find { it.machineName == item.machineName }?.also {
                        // The state is queried again instead of read from the progress entry, so
                        // the displayed text comes from the same source as the bind step.
                        viewModel.queryState(item) { state ->
                            holder.itemView.findViewById<TextView>(R.id.aibo_action_pack_state)?.let { itemView ->
                                itemView.text = context?.let { state.text(it) }
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * enqueueDownload runs while the dialog is built, so the task starts before the dialog is
     * shown.
     */
    private fun showDownloadDialog(item: AiboPackage) {
        // 创建下载任务并展示下载对话框
        AiboDownloadFragment().also {
            it.setTitle(R.string.aibo_download_action_pack)
            it.setDownloadTask(viewModel.enqueueDownload(item))
            // Cancelling removes the package and then rebinds the whole list, since the row's
            // position is not known here.
            it.setCancelAction {
                viewModel.removePackage(item) {
                    adapter.notifyDataSetChanged()
                }
            }
        }.show(parentFragmentManager, "download")
    }


    /**
     * Any package update reloads the whole paged list rather than a single row.
     */
    override fun onPackageUpdated(asset: AiboPackage) {
        viewModel.actionPkgs.refresh.invoke()
    }
}
