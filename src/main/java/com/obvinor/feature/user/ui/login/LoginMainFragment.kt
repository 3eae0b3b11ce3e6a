/*
 * Shows the login landing screen with a random background image. Its two buttons navigate to the
 * account-login and register destinations of the nav graph.
 */
package com.obvinor.feature.user.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseFragment
import com.obvinor.feature.user.databinding.FragmentLoginMainBinding
import kotlin.random.Random

class LoginMainFragment : BaseFragment<FragmentLoginMainBinding>() {

    /**
     * Random.nextInt(size) picks an index from 0 to size-1, so these six images are indices 0 to
     * 5. Any drawable added here joins the draw.
     */
    private val backgroundImageIds = listOf(
        R.drawable.ic_login_main_1,
        R.drawable.ic_login_main_2,
        R.drawable.ic_login_main_3,
        R.drawable.ic_login_main_4,
        R.drawable.ic_login_main_5,
        R.drawable.ic_login_main_6,
    )

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLoginMainBinding {
        return FragmentLoginMainBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back can show a different image. The safe call skips
        // this when the layout has no loginMainImage view.
        binding.loginMainImage?.setImageResource(backgroundImageIds[Random.nextInt(backgroundImageIds.size)])
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set here, once the binding exists, so each recreated view gets them again.
        binding.loginAccountButton.setOnClickListener { onLoginAccountClicked(this, it) }
        binding.loginRegisterText.setOnClickListener { onRegisterClicked(this, it) }
    }

    companion object {

        private fun onLoginAccountClicked(fragment: LoginMainFragment, view: View) {
            fragment.findNavController().navigate(R.id.login_account)
        }

        private fun onRegisterClicked(fragment: LoginMainFragment, view: View) {
            fragment.findNavController().navigate(R.id.register_main)
        }
    }
}
