/*
 * Collects a phone number for code-based login and asks the view model to send a code. It moves to
 * the verify-code screen once the view model reports back. Unlike the account screen, its
 * LoginViewModel comes from viewModels(), so it is scoped to this fragment and not shared with the
 * activity.
 */
package com.obvinor.feature.user.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseFragment
import com.obvinor.feature.user.databinding.FragmentLoginFastBinding
import util.EditTextUtils
import util.Logger

class FastLoginFragment : BaseFragment<FragmentLoginFastBinding>() {

    private val viewModelDelegate: Lazy<LoginViewModel> = viewModels()
    private val viewModel: LoginViewModel get() = viewModelDelegate.value
    private val TAG = "FastLoginFragment"

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLoginFastBinding {
        return FragmentLoginFastBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as owner, so it is added once per fragment
        // instance and survives view recreation. Any non-null status, whatever its value, triggers
        // navigation.
        viewModel.loginTypeEvent.observe(this) { status ->
            Logger.log(TAG, " LoginViewModel sSendCodeStatus ${status}")
            status?.let {
                navigateToVerifyCode()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvFastLoginSendCode.setOnClickListener {
            sendVerifyCode()
        }
    }

    /**
     * Returns without a request when EditTextUtils.checkInput rejects the text. Otherwise it asks
     * for a code with type 100, the same type navigateToVerifyCode passes on.
     */
    private fun sendVerifyCode() {
        val account = binding.layoutFastLoginInputPhone.getContentText()
        if (!EditTextUtils.checkInput(requireContext(), account)) {
            return
        }
        viewModel.requestLoginType(account, 100)
    }

    /**
     * Re-reads the phone field at navigation time instead of keeping the value that was sent. It
     * hands that text and type 100 to the destination as "args_value" and "args_type".
     */
    private fun navigateToVerifyCode() {
        findNavController().navigate(
            R.id.to_verify_code,
            Bundle().apply {
                putInt("args_type", 100)
                putString("args_value", binding.layoutFastLoginInputPhone.getContentText())
            }
        )
    }

}
