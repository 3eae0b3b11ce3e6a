package com.obvinor.feature.user.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import com.obvinor.feature.user.base.BaseFragment
import com.obvinor.feature.user.databinding.FragmentRegisterSupplementBinding
import util.EditTextUtils

/**
 * Last register step, after the register code was verified: user id, password twice and an
 * optional invite code; both passwords go to the server. The view model is the activity's, whose registerSuccess ends the login.
 */
class RegisterSupplementFragment : BaseFragment<FragmentRegisterSupplementBinding>() {

    private val viewModelDelegate: Lazy<LoginViewModel> = createViewModelLazy(
        LoginViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    private val viewModel: LoginViewModel get() = viewModelDelegate.value

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRegisterSupplementBinding {
        return FragmentRegisterSupplementBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setOnClickListener {
            val userName = binding.userIdLayout.getContentText().trim()
            val password = binding.userPasswordLayout.getContentText()
            val again = binding.passwordAgainLayout.getContentText()
            if (!EditTextUtils.checkNotEmpty(requireContext(), userName, password, again)) {
                return@setOnClickListener
            }
            viewModel.requestRegister(userName, password, again, binding.inviteCodeLayout.getContentText().trim())
        }
    }
}
