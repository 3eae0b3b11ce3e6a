package presentation

import android.graphics.Color
import android.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.databinding.AiboAppearanceFragmentBinding
import com.obvinor.feature.aibo.databinding.AiboAppearanceItemBinding
import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.feature.aibo.ui.appearance.AiboAppearanceViewModel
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
 * The appearances (skins) of one persona, over [AiboAppearanceViewModel]: the one it wears first,
 * then the catalogue's. Tapping one downloads, updates or puts it on: with a [timing] for that part
 * of the day's duty (and the page closes), else as the persona's own choice.
 */
class AppearancePresenter(
    private val persona: String,
    private val host: DismissRequestListener,
    private val ui: AiboAppearanceFragmentBinding,
    private val dismissHost: Fragment,
    private val timing: DialogTiming? = null,
    private val showBack: Boolean = true,
) : Presenter {

    override val currentPersona: String
        get() = persona

    private val viewModel: AiboAppearanceViewModel
        get() = ViewModelProvider(dismissHost.requireActivity())[AiboAppearanceViewModel::class.java]

    private val listing by lazy { viewModel.getPagedPackages(persona) }

    /** The duty whose appearance counts as in use: the part of the day's, else the one of now. */
    private val duty: Duty
        get() = (timing ?: DialogTiming.current()).let { AiboRepository.getDuty(it) }
            ?.takeIf { it.persona == persona } ?: Duty(persona)

    private val adapter: KtxPagedListAdapter<AiboPackage, AiboAppearanceItemBinding> by lazy {
        dismissHost.viewLifecycleOwner.pagedListAdapter<AiboPackage, AiboAppearanceItemBinding> {
            setData(listing.pagedList)
            setLayoutProvider { inflater, parent -> AiboAppearanceItemBinding.inflate(inflater, parent, false) }
            setCreator { _, holder ->
                val menu = PopupMenu(holder.itemView.context, holder.binding.appearanceMenu)
                menu.inflate(R.menu.aibo_menu_aibo_item)
                holder.setTag(TAG_MENU, menu)
            }
            setItemsTheSame { old, new -> old.machineName == new.machineName }
            setIdGetter { it.machineName.hashCode().toLong() }
            setBinder { adapter, holder, item, index ->
                val binding = holder.binding
                binding.appearanceName.text = item.name
                Glide.with(binding.appearanceAvatar).load(item.avatar)
                    .placeholder(R.color.megami_bg_normal)
                    .into(binding.appearanceAvatar)
                binding.appearanceTheme.setCardBackgroundColor(Color.TRANSPARENT)
                holder.getTag<PopupMenu>(TAG_MENU)?.let { menu ->
                    menu.setOnMenuItemClickListener {
                        if (it.itemId == R.id.aibo_menu_item_clear_data) confirmClear(adapter, item, index)
                        true
                    }
                    binding.appearanceMenu.setOnClickListener { menu.show() }
                }
                showState(binding, item, null)
            }
            setClickListener { adapter, _, item, index -> onItemClick(adapter, item, index) }
        }
    }

    override fun attach() {
        ui.appearanceAnchor.isVisible = showBack
        ui.appearanceList.adapter = adapter
        ui.appearanceRefresh.setOnRefreshListener { listing.refresh() }
        listing.refreshState.observe(dismissHost.viewLifecycleOwner) {
            ui.appearanceRefresh.isRefreshing = it.status == NetworkState.Status.RUNNING
        }
        viewModel.observeProcesses(dismissHost.viewLifecycleOwner) { tasks -> refreshStates(tasks) }
    }

    override fun detach() {
        ui.appearanceList.adapter = null
    }

    private fun showState(binding: AiboAppearanceItemBinding, item: AiboPackage, tasks: List<DownloadTask>?) {
        viewModel.refreshState(persona, item, duty, tasks) { state, current ->
            binding.appearanceStatus.text = state.text(binding.root.context)
            binding.appearanceChecked.isVisible = state == DownloadState.USING
            // The appearance the persona wears has no data to clear.
            binding.appearanceMenu.isVisible =
                (state == DownloadState.READY || state == DownloadState.NEED_UPDATE) && !current
        }
    }

    private fun refreshStates(tasks: List<DownloadTask>) {
        adapter.forEachHolder { holder ->
            val item = adapter.currentList?.getOrNull(holder.bindingAdapterPosition) ?: return@forEachHolder
            if (tasks.any { it.name == item.machineName }) showState(holder.binding, item, tasks)
        }
    }

    private fun onItemClick(adapter: KtxPagedListAdapter<AiboPackage, AiboAppearanceItemBinding>, item: AiboPackage, index: Int) {
        dismissHost.requireContext().askByState(viewModel.getPackageState(item), "外观${item.name}",
            download = { showDownload(adapter, item, index) },
            use = { use(adapter, item) },
            cancel = { viewModel.deleteAppearance(item) { adapter.notifyItemChanged(index) } })
    }

    private fun use(adapter: KtxPagedListAdapter<AiboPackage, AiboAppearanceItemBinding>, item: AiboPackage) {
        val timing = timing
        val context = dismissHost.requireContext().applicationContext
        dismissHost.lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                if (timing != null) {
                    AiboRepository.updateDuty(timing, persona) {
                        appearance = item.machineName
                        theme = null
                    }
                } else {
                    AiboRepository.get(persona)?.let { snapshot ->
                        AiboRepository.savePersonality(snapshot) {
                            skin = item.machineName
                            theme = null
                        }
                    }
                }
            }
            if (timing == null || timing == DialogTiming.current()) {
                Cyborg.getHelper(context).reloadMainPackage(persona, item.machineName)
                viewModel.requestRefresh()
            }
            if (timing != null) host.onDismissRequest() else adapter.notifyDataSetChanged()
        }
    }

    private fun confirmClear(adapter: KtxPagedListAdapter<AiboPackage, AiboAppearanceItemBinding>, item: AiboPackage, index: Int) {
        dismissHost.requireContext().confirmWarning("外观${item.name}将会被卸载哦，阁下确定要这么做么？") {
            viewModel.clearAppearance(persona, item) { adapter.notifyItemChanged(index) }
        }
    }

    private fun showDownload(adapter: KtxPagedListAdapter<AiboPackage, AiboAppearanceItemBinding>, item: AiboPackage, index: Int) {
        dismissHost.showDownload(R.string.aibo_download_appearance, viewModel.downloadAppearance(persona, item),
            cancel = { viewModel.deleteAppearance(item) { adapter.notifyItemChanged(index) } },
            done = { adapter.notifyItemChanged(index) })
    }

    private companion object {
        const val TAG_MENU = "popup_menu"
    }
}
