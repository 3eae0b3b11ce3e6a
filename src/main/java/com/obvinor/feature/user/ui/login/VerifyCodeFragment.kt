package com.obvinor.feature.user.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseFragment
import com.obvinor.feature.user.databinding.FragmentVerifyCodeBinding
import util.EditTextUtils

/**
 * Code entry step after a code was sent: "args_type" is the flow's type code (100 login, 103
 * register) and "args_value" the phone or email the code went to. Its view model is the
 * activity's, so a finished login reaches LoginActivity.
 */
class VerifyCodeFragment : BaseFragment<FragmentVerifyCodeBinding>() {

    private val viewModelDelegate: Lazy<LoginViewModel> = createViewModelLazy(
        LoginViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    private val viewModel: LoginViewModel get() = viewModelDelegate.value
    private val type by lazy { requireArguments().getInt("args_type", 100) }
    private val account by lazy { requireArguments().getString("args_value").orEmpty() }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVerifyCodeBinding {
        return FragmentVerifyCodeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setOnClickListener {
            val code = binding.inputCodeLayout.getContentText().trim()
            if (EditTextUtils.checkNotEmpty(requireContext(), code)) {
                viewModel.requestLoginWithCode(account, code, type)
            }
        }
        // A register code signs the user in with type 103, which posts switchSuccess; the account
        // is then completed on the supplement step.
        if (type == 103) {
            viewModel.switchSuccess.observe(viewLifecycleOwner) { done ->
                if (done) findNavController().navigate(R.id.to_register_supplement)
            }
        }
    }
}
