package m8

import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.databinding.AiboItemBinding
import com.obvinor.feature.aibo.databinding.AiboListFragmentBinding
import com.obvinor.feature.aibo.repo.remote.entity.AiboItem
import com.obvinor.feature.aibo.ui.aibolist.AiboListViewModel
import com.obvinor.feature.aibo.ui.download.AiboDownloadFragment
import com.obvinor.lib.megami.view.KtxPagedListAdapter
import adapter.pagedListAdapter
import download.DownloadManager.DownloadTask
import download.DownloadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import paging.NetworkState
import repository.AiboRepository
import timing.DialogTiming
import x8.DismissRequestListener
import x8.Presenter

/**
 * The assistant (persona) list of the aibo pages, over [AiboListViewModel]: each row shows an
 * assistant of the account and what tapping it does now (download, update, use). With a [timing]
 * the persona picked goes to that part of the day's duty and the page closes; without one it
 * becomes the persona in use.
 */
class ListPresenter(
    defaultPersonaHolder: String,
    private val dismissRequestListener: DismissRequestListener,
    private val body: AiboListFragmentBinding,
    private val lifecycle: Fragment,
    private val timing: DialogTiming? = null,
    private val showBack: Boolean = true,
) : Presenter {

    override var currentPersona: String = defaultPersonaHolder
        private set

    private val viewModel: AiboListViewModel
        get() = ViewModelProvider(lifecycle.requireActivity())[AiboListViewModel::class.java]

    private val tasksObserver = Observer<List<DownloadTask>> { tasks -> refreshStates(tasks) }

    private val adapter: KtxPagedListAdapter<AiboItem, AiboItemBinding> by lazy {
        lifecycle.viewLifecycleOwner.pagedListAdapter<AiboItem, AiboItemBinding> {
            setData(viewModel.getItemsPagerValue().pagedList)
            setLayoutProvider { inflater, parent -> AiboItemBinding.inflate(inflater, parent, false) }
            setCreator { _, holder ->
                val menu = PopupMenu(holder.itemView.context, holder.binding.aiboItemMenu)
                menu.inflate(R.menu.aibo_menu_aibo_item)
                holder.setTag(TAG_MENU, menu)
            }
            setItemsTheSame { old, new -> old.machineName == new.machineName }
            setIdGetter { (it.machineName?.hashCode() ?: 0).toLong() }
            setBinder { adapter, holder, item, index -> bind(adapter, holder, item, index) }
            setClickListener { adapter, _, item, index -> onItemClick(adapter, item, index) }
        }
    }

    override fun attach() {
        body.aiboListAnchor.isVisible = showBack
        body.aiboList.adapter = adapter
        body.aiboListRefresh.setOnRefreshListener { viewModel.invalidateItems() }
        viewModel.getItemsPagerValue().refreshState.observe(lifecycle.viewLifecycleOwner) {
            body.aiboListRefresh.isRefreshing = it.status == NetworkState.Status.RUNNING
        }
        viewModel.getItemsPagerValue().networkState.observe(lifecycle.viewLifecycleOwner) {
            if (it.status == NetworkState.Status.FAILED) body.aiboListRefresh.isRefreshing = false
        }
        viewModel.observeDownloads(lifecycle.viewLifecycleOwner) { tasks -> tasks?.let(tasksObserver::onChanged) }
    }

    override fun detach() {
        body.aiboList.adapter = null
    }

    /** Shows [persona] as the one in use and binds every row again. */
    fun loadPersona(persona: String) {
        currentPersona = persona
        if (body.aiboList.adapter != null) adapter.notifyDataSetChanged()
    }

    private fun bind(
        adapter: KtxPagedListAdapter<AiboItem, AiboItemBinding>,
        holder: KtxPagedListAdapter.PagedListViewHolder<AiboItemBinding>,
        item: AiboItem,
        index: Int
    ) {
        val binding = holder.binding
        binding.aiboItemName.text = item.name
        binding.aiboItemLevel.text = "Lv${item.level}"
        binding.aiboItemLoveProgress.max = item.maxLove
        binding.aiboItemLoveProgress.progress = item.love
        binding.aiboItemLoveValue.text = "${item.love} / ${item.maxLove}"
        binding.aiboItemChecked.isVisible = item.machineName == currentPersona
        Glide.with(binding.aiboItemAvatar).load(item.imageUrl)
            .placeholder(R.color.megami_bg_normal)
            .into(binding.aiboItemAvatar)
        holder.getTag<PopupMenu>(TAG_MENU)?.let { menu ->
            menu.setOnMenuItemClickListener {
                if (it.itemId == R.id.aibo_menu_item_clear_data) confirmUninstall(adapter, item, index)
                true
            }
            binding.aiboItemMenu.setOnClickListener { menu.show() }
        }
        showState(binding, item, null)
    }

    private fun showState(binding: AiboItemBinding, item: AiboItem, tasks: List<DownloadTask>?) {
        viewModel.resolveState(currentPersona, item, tasks) { state ->
            binding.aiboItemState.text = state?.text(binding.root.context)
            // Only an installed assistant has data to clear, and the one in use keeps its data.
            binding.aiboItemMenu.isVisible =
                (state == DownloadState.READY || state == DownloadState.NEED_UPDATE) &&
                    item.machineName != currentPersona
        }
    }

    private fun refreshStates(tasks: List<DownloadTask>) {
        adapter.forEachHolder { holder ->
            val item = adapter.currentList?.getOrNull(holder.bindingAdapterPosition) ?: return@forEachHolder
            val ap = viewModel.findPackage(item) ?: return@forEachHolder
            if (tasks.any { it.name == ap.machineName }) showState(holder.binding, item, tasks)
        }
    }

    private fun onItemClick(adapter: KtxPagedListAdapter<AiboItem, AiboItemBinding>, item: AiboItem, index: Int) {
        val context = lifecycle.requireContext()
        when (viewModel.getState(item)) {
            DownloadState.INCOMPLETE -> AlertDialog.Builder(context)
                .setTitle("文件下载")
                .setMessage("阁下要现在下载${item.name}么？")
                .setPositiveButton(android.R.string.yes) { _, _ -> showDownload(adapter, item, index) }
                .setNegativeButton(android.R.string.no, null)
                .show()

            DownloadState.NEED_UPDATE -> AlertDialog.Builder(context)
                .setTitle("文件下载")
                .setMessage("${item.name}有新的版本，阁下要现在更新么？")
                .setPositiveButton(android.R.string.yes) { _, _ -> showDownload(adapter, item, index) }
                .setNeutralButton("直接使用") { _, _ -> use(adapter, item) }
                .setNegativeButton(android.R.string.no, null)
                .show()

            DownloadState.DOWNLOADING,
            DownloadState.VERIFYING,
            DownloadState.TRANSFERRING,
            DownloadState.COMPLETING -> AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("阁下要取消下载安装么？")
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    viewModel.uninstall(item) { adapter.notifyItemChanged(index) }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()

            DownloadState.READY -> use(adapter, item)
            else -> Unit
        }
    }

    private fun use(adapter: KtxPagedListAdapter<AiboItem, AiboItemBinding>, item: AiboItem) {
        val persona = item.machineName ?: return
        val timing = timing
        if (timing != null) {
            // A part of the day's duty: the persona goes on duty then, with its own defaults.
            lifecycle.lifecycleScope.launch(Dispatchers.IO) {
                AiboRepository.updateDuty(timing, persona) {}
                launch(Dispatchers.Main) { dismissRequestListener.onDismissRequest() }
            }
            return
        }
        viewModel.installPersona(item) {
            loadPersona(persona)
            viewModel.notifyRefresh()
            adapter.notifyDataSetChanged()
        }
    }

    private fun confirmUninstall(adapter: KtxPagedListAdapter<AiboItem, AiboItemBinding>, item: AiboItem, index: Int) {
        AlertDialog.Builder(lifecycle.requireContext())
            .setTitle("警告")
            .setMessage("${item.name}将会被卸载哦，阁下确定要这么做么？")
            .setPositiveButton(android.R.string.yes) { _, _ ->
                viewModel.uninstall(item) { adapter.notifyItemChanged(index) }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showDownload(adapter: KtxPagedListAdapter<AiboItem, AiboItemBinding>, item: AiboItem, index: Int) {
        val task = viewModel.startDownload(item) ?: return
        AiboDownloadFragment().apply {
            titleResId = R.string.aibo_download_aibo
            data = task
            cancelHandler = { viewModel.uninstall(item) { adapter.notifyItemChanged(index) } }
            onComplete = { adapter.notifyItemChanged(index) }
        }.show(lifecycle.parentFragmentManager, "download")
    }

    private companion object {
        const val TAG_MENU = "popup_menu"
    }
}
