package m8

import android.view.View
import android.widget.PopupMenu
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
import x8.askByState
import x8.confirmWarning
import x8.showDownload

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
        lifecycle.requireContext().askByState(viewModel.getState(item), "${item.name}",
            download = { showDownload(adapter, item, index) },
            use = { use(adapter, item) },
            cancel = { viewModel.uninstall(item) { adapter.notifyItemChanged(index) } })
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
        lifecycle.requireContext().confirmWarning("${item.name}将会被卸载哦，阁下确定要这么做么？") {
            viewModel.uninstall(item) { adapter.notifyItemChanged(index) }
        }
    }

    private fun showDownload(adapter: KtxPagedListAdapter<AiboItem, AiboItemBinding>, item: AiboItem, index: Int) {
        val task = viewModel.startDownload(item) ?: return
        lifecycle.showDownload(R.string.aibo_download_aibo, task,
            cancel = { viewModel.uninstall(item) { adapter.notifyItemChanged(index) } },
            done = { adapter.notifyItemChanged(index) })
    }

    private companion object {
        const val TAG_MENU = "popup_menu"
    }
}
