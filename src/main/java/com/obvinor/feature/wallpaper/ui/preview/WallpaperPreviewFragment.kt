package com.obvinor.feature.wallpaper.ui.preview

import android.content.Intent
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.obvinor.feature.wallpaper.R
import com.obvinor.feature.wallpaper.WallpaperViewModel
import com.obvinor.feature.wallpaper.databinding.WallpaperDialogDowloadingBinding
import com.obvinor.feature.wallpaper.databinding.WallpaperPreviewFragmentBinding
import com.obvinor.feature.wallpaper.databinding.WallpaperPreviewItemBinding
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper
import com.obvinor.lib.megami.view.KtxPagedListAdapter
import com.obvinor.lib.megami.view.ViewBindingFragment
import network.PagingExecutor

/**
 * Full-screen pages of the wallpapers of the list, opened on the tapped one, with download, share
 * and use buttons.
 */
internal class WallpaperPreviewFragment : ViewBindingFragment<WallpaperPreviewFragmentBinding>(),
    WallpaperPreviewViewModel.WallpaperPreviewView {

    private val viewModel by activityViewModels<WallpaperViewModel>()
    private val previewViewModel by viewModels<WallpaperPreviewViewModel>()
    private var downloadingDialog: AlertDialog? = null

    private val adapter by lazy {
        KtxPagedListAdapter.Builder<Wallpaper, WallpaperPreviewItemBinding>(this).apply {
            data = viewModel.pagedWallpapers.pagedList
            setLayoutProvider { inflater, parent ->
                WallpaperPreviewItemBinding.inflate(inflater, parent, false)
            }
            setBinder { holder, item, which ->
                val image = holder.binding.image
                // The same name as the cover at this position in the list, for the shared element.
                ViewCompat.setTransitionName(image, "image_$which")
                PagingExecutor.loadImage(
                    image,
                    item.url,
                    R.color.megami_overlay_dark,
                    viewModel.screenSize.x,
                    viewModel.screenSize.y,
                    100
                )
            }
            setItemsTheSame { oldItem, newItem -> oldItem.id == newItem.id }
        }.build()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = WallpaperPreviewFragmentBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        previewViewModel.attachView(this)
        previewViewModel.state.observe(viewLifecycleOwner) { onState(it) }
        binding.pager.adapter = adapter
        // The pages come when the list is submitted: only then can the pager turn to the tapped one.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                adapter.unregisterAdapterDataObserver(this)
                binding.pager.setCurrentItem(viewModel.currentPage, false)
                binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        viewModel.currentPage = position
                    }
                })
            }
        })
        binding.buttonDownload.setOnClickListener {
            current()?.let { previewViewModel.downloadWallpaper(it) }
        }
        binding.buttonUse.setOnClickListener {
            current()?.let { wallpaper ->
                previewViewModel.downloadWallpaper(wallpaper) { uri ->
                    previewViewModel.setAsWallpaper(requireActivity() as AppCompatActivity, uri)
                }
            }
        }
        binding.buttonShare.setOnClickListener {
            current()?.url?.let { url ->
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
                startActivity(Intent.createChooser(send, null))
            }
        }
    }

    private fun current(): Wallpaper? = adapter.currentList?.getOrNull(binding.pager.currentItem)

    private fun onState(state: WallpaperPreviewViewModel.DownloadState) {
        when (state) {
            WallpaperPreviewViewModel.DownloadState.DOWNLOADING -> {
                if (downloadingDialog == null) {
                    downloadingDialog = AlertDialog.Builder(requireContext())
                        .setView(WallpaperDialogDowloadingBinding.inflate(layoutInflater).root)
                        .setCancelable(false)
                        .show()
                }
            }
            WallpaperPreviewViewModel.DownloadState.SUCCESS -> {
                onFinished()
                Toast.makeText(requireContext(), R.string.wallpaper_preview_saved, Toast.LENGTH_SHORT).show()
            }
            WallpaperPreviewViewModel.DownloadState.FAILED -> {
                onFinished()
                Toast.makeText(requireContext(), R.string.wallpaper_preview_failed, Toast.LENGTH_SHORT).show()
            }
            WallpaperPreviewViewModel.DownloadState.EXISTS -> onFinished()
        }
    }

    override fun onFinished() {
        downloadingDialog?.dismiss()
        downloadingDialog = null
    }

    override fun onDestroyView() {
        onFinished()
        super.onDestroyView()
    }
}
