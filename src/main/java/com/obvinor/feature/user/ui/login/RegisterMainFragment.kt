package com.obvinor.feature.user.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseFragment
import com.obvinor.feature.user.databinding.FragmentRegisterMainBinding
import util.EditTextUtils

/**
 * First register step: the phone or email a register code is sent to; as in FastLoginFragment,
 * the server's acceptance leads to the verify-code step.
 */
class RegisterMainFragment : BaseFragment<FragmentRegisterMainBinding>() {

    private val viewModelDelegate: Lazy<LoginViewModel> = viewModels()
    private val viewModel: LoginViewModel get() = viewModelDelegate.value

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRegisterMainBinding {
        return FragmentRegisterMainBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loginTypeEvent.observe(this) { status ->
            status?.let { navigateToVerifyCode() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.typeContainer.setOnCheckedChangeListener { _, checkedId ->
            binding.inputLayout.setContentHintText(getString(
                if (checkedId == R.id.rtn_register_email) R.string.user_security_bind_unbind_email_hint
                else R.string.user_security_bind_unbind_phone_hint
            ))
        }
        binding.phoneRadio.isChecked = true
        binding.sendCodeButton.setOnClickListener {
            val account = binding.inputLayout.getContentText()
            if (EditTextUtils.checkInput(requireContext(), account)) {
                // 103 asks for a register code.
                viewModel.requestLoginType(account, 103)
            }
        }
        binding.toFastLoginButton.setOnClickListener {
            findNavController().navigate(R.id.to_fast_login)
        }
    }

    private fun navigateToVerifyCode() {
        findNavController().navigate(
            R.id.to_verify_code,
            Bundle().apply {
                putInt("args_type", 103)
                putString("args_value", binding.inputLayout.getContentText())
            }
        )
    }
}
