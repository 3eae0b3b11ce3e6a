package com.obvinor.mimikkoui.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.mimikkoui.databinding.HomeNoneUiFragmentBinding

/**
 * 隐藏界面后显示的页面：只留下显示界面的开关，点击交给宿主 activity。
 */
class HomeNoneUiFragment : ViewBindingFragment<HomeNoneUiFragmentBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): HomeNoneUiFragmentBinding {
        return HomeNoneUiFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toggleUi.setOnClickListener(activity as? View.OnClickListener)
    }
}
