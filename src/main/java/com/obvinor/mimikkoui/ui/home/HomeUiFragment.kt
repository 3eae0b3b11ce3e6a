package com.obvinor.mimikkoui.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvinor.feature.aibo.ui.record.AiboActionRecordFragment
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.mimikkoui.databinding.HomeUiFragmentBinding

/**
 * 首页界面：签到、剧情、助手房间等入口与隐藏界面开关。
 *
 * Clicks are handed to the host activity as its [View.OnClickListener]; HomeActivity passes the
 * view and its id on to HomeViewModel.onNavigationItemSelected.
 */
class HomeUiFragment : ViewBindingFragment<HomeUiFragmentBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): HomeUiFragmentBinding {
        return HomeUiFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.entryAiboActionRecord.setOnClickListener {
            AiboActionRecordFragment().show(childFragmentManager, null)
        }
        val host = activity as? View.OnClickListener ?: return
        binding.run {
            listOf(navSign, navStory, navEnv, navAiboWallpaperSettings, homeToggleUi)
                .forEach { it.setOnClickListener(host) }
            homeNavBottom.run { listOf(navAibo, navBangumi, navMarket, navSchedule, navWallpaper) }
                .forEach { it.setOnClickListener(host) }
        }
    }
}
