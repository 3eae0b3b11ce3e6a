/*
 * Shows a warning dialog whose only button checks whether AIBO is installed. If it is, the button
 * opens AiboActivity on a preset tab; otherwise it runs the login action held by
 * InstallPromptHolder, if one is set.
 */
package com.obvinor.feature.aibo

import android.content.DialogInterface
import android.content.Intent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.obvinor.lib.megami.dialog.DialogHolderActivity
import qe.ActivityHelper
import storage.InstallPromptHolder

class AiboVerifyMessageActivity : DialogHolderActivity() {

    private val verifyViewModel by viewModels<AiboVerifyMessageViewModel>()

    override fun createDialog(): AlertDialog {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.aibo_label_warning)
            .setMessage(R.string.aibo_message_not_installed)
            .setPositiveButton(android.R.string.yes, ::onConfirmClicked)
            .create()
        return ActivityHelper.setupDialog(dialog)
    }

    private fun onConfirmClicked(di: DialogInterface, i: Int) {
        if (verifyViewModel.isAiboInstalled()) {
            startActivity(Intent(this, AiboActivity::class.java).apply {
                // AiboActivity reads this extra into its index view model's pending tab.
                putExtra(AiboActivity.EXTRA_TAB_INDEX, 2)
            })
        } else {
            InstallPromptHolder.loginAction()?.invoke(this)
        }
        // Dismissed in both branches, including when no login action is set.
        di.dismiss()
    }
}
