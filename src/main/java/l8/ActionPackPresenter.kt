package l8

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.adapter.AiboActionPackTagAdapter
import com.obvinor.feature.aibo.databinding.AiboActionPackFragmentBinding
import com.obvinor.feature.aibo.databinding.AiboActionPackItemBinding
import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.feature.aibo.ui.actionpack.AiboActionPackViewModel
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.megami.view.KtxPagedListAdapter
import com.obvinor.lib.persona.repo.local.entity.dto.Duty
import adapter.pagedListAdapter
import download.DownloadManager.DownloadTask
import download.DownloadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.NetworkState
import repository.AiboRepository
import timing.DialogTiming
import x8.DismissRequestListener
import x8.Presenter
import x8.askByState
import x8.confirmWarning
import x8.showDownload

/**
 * The action packs (souls) of one persona, over [AiboActionPackViewModel]: the one it performs
 * first, then the catalogue's. Tapping one downloads, updates or puts it on: with a [timing] for
 * that part of the day's duty (and the page closes), else as the persona's own choice; a long
 * press on an installed one clears its data.
 */
class ActionPackPresenter(
    override val currentPersona: String,
    private val dismissRequestListener: DismissRequestListener,
    private val binding: AiboActionPackFragmentBinding,
    private val lifecycle: Fragment,
    private val timing: DialogTiming? = null,
    private val showBack: Boolean = true,
) : Presenter {

    private val viewModel: AiboActionPackViewModel
        get() = ViewModelProvider(lifecycle.requireActivity())[AiboActionPackViewModel::class.java]

    private val listing by lazy { viewModel.getPagedPacks(currentPersona) }

    /** The duty whose action pack counts as in use: the part of the day's, else the one of now. */
    private val duty: Duty
        get() = (timing ?: DialogTiming.current()).let { AiboRepository.getDuty(it) }
            ?.takeIf { it.persona == currentPersona } ?: Duty(currentPersona)

    private val adapter: KtxPagedListAdapter<AiboPackage, AiboActionPackItemBinding> by lazy {
        lifecycle.viewLifecycleOwner.pagedListAdapter<AiboPackage, AiboActionPackItemBinding> {
            setData(listing.pagedList)
            setLayoutProvider { inflater, parent -> AiboActionPackItemBinding.inflate(inflater, parent, false) }
            setCreator { _, holder -> holder.binding.aiboActionPackTags.adapter = AiboActionPackTagAdapter() }
            setItemsTheSame { old, new -> old.machineName == new.machineName }
            setIdGetter { it.machineName.hashCode().toLong() }
            setBinder { _, holder, item, _ ->
                holder.binding.aiboActionPackTitle.text = item.name
                (holder.binding.aiboActionPackTags.adapter as? AiboActionPackTagAdapter)?.replaceItems(item.tags)
                showState(holder.binding, item, null)
            }
            setClickListener { adapter, _, item, index -> onItemClick(adapter, item, index) }
        }
    }

    override fun attach() {
        binding.list.adapter = adapter
        binding.refresh.setOnRefreshListener { listing.refresh() }
        listing.refreshState.observe(lifecycle.viewLifecycleOwner) {
            binding.refresh.isRefreshing = it.status == NetworkState.Status.RUNNING
        }
        viewModel.observePacks(lifecycle.viewLifecycleOwner) { tasks -> refreshStates(tasks) }
    }

    override fun detach() {
        binding.list.adapter = null
    }

    private fun showState(item: AiboActionPackItemBinding, pkg: AiboPackage, tasks: List<DownloadTask>?) {
        viewModel.refreshState(currentPersona, pkg, duty, tasks) { state, _ ->
            item.aiboActionPackState.text = state.text(item.root.context)
        }
    }

    private fun refreshStates(tasks: List<DownloadTask>) {
        adapter.forEachHolder { holder ->
            val item = adapter.currentList?.getOrNull(holder.bindingAdapterPosition) ?: return@forEachHolder
            if (tasks.any { it.name == item.machineName }) showState(holder.binding, item, tasks)
        }
    }

    private fun onItemClick(adapter: KtxPagedListAdapter<AiboPackage, AiboActionPackItemBinding>, item: AiboPackage, index: Int) {
        val context = lifecycle.requireContext()
        val state = viewModel.getPackState(item)
        val asked = context.askByState(state, "动作包${item.name}",
            download = { showDownload(adapter, item, index) },
            use = { use(adapter, item) },
            cancel = { viewModel.removePack(item) { adapter.notifyItemChanged(index) } })
        if (!asked && state == DownloadState.USING) {
            context.confirmWarning("动作包${item.name}的数据将会被清除哦，阁下确定要这么做么？") {
                viewModel.activatePack(currentPersona, item) { adapter.notifyItemChanged(index) }
            }
        }
    }

    private fun use(adapter: KtxPagedListAdapter<AiboPackage, AiboActionPackItemBinding>, item: AiboPackage) {
        val timing = timing
        val context = lifecycle.requireContext().applicationContext
        lifecycle.lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                if (timing != null) {
                    AiboRepository.updateDuty(timing, currentPersona) { actionPack = item.machineName }
                } else {
                    AiboRepository.get(currentPersona)?.let { snapshot ->
                        AiboRepository.savePersonality(snapshot) { staging = item.machineName }
                    }
                }
            }
            if (timing == null || timing == DialogTiming.current()) {
                Cyborg.getHelper(context).reloadVicePackage(currentPersona, item.machineName)
            }
            if (timing != null) dismissRequestListener.onDismissRequest() else adapter.notifyDataSetChanged()
        }
    }

    private fun showDownload(adapter: KtxPagedListAdapter<AiboPackage, AiboActionPackItemBinding>, item: AiboPackage, index: Int) {
        lifecycle.showDownload(R.string.aibo_download_action_pack, viewModel.downloadPack(currentPersona, item),
            cancel = { viewModel.removePack(item) { adapter.notifyItemChanged(index) } },
            done = { adapter.notifyItemChanged(index) })
    }
}
