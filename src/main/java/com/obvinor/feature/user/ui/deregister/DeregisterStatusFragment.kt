/*
 * Shows the state of a submitted deregistration: the days remaining, the nickname and the given
 * reason, all read from the status LiveData of the activity-scoped DeregisterViewModel it shares
 * with the request screen. Its button navigates to the cancel screen.
 */
package com.obvinor.feature.user.ui.deregister

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseFragment
import com.obvinor.feature.user.databinding.FragmentDeregisterStatusBinding

class DeregisterStatusFragment : BaseFragment<FragmentDeregisterStatusBinding>() {

    private val viewModel by activityViewModels<DeregisterViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
      = FragmentDeregisterStatusBinding.inflate(layoutInflater, container, false)

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.user_deregister_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-renders on every status emission; a null status or field shows 0 days and empty text.
        viewModel.statusLiveData.observe(viewLifecycleOwner) {
            binding.tvDeregisterStatus?.setText(getString(R.string.user_deregister_status, it?.surplusDay ?: 0))
            binding.layoutDeregisterAccount?.setContentText(it?.nickname ?: "")
            binding.layoutDeregisterContent?.setContentText(it?.reason ?: "")
        }

        binding.btnDeregisterRequest.setOnClickListener {
            findNavController()?.navigate(R.id.action_deregister_status_to_cancel)
        }
    }
}
