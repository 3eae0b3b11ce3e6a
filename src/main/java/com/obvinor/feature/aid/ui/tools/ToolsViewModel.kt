/*
 * Holds the fixed tool list and the tools-tip flag, which is stored in the private "aid"
 * preferences file.
 */
package com.obvinor.feature.aid.ui.tools

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.repo.local.entity.Tool

class ToolsViewModel(application: Application) : AndroidViewModel(application) {

    companion object {

        const val TOOLS_TIP_KEY = "show_tools_tip"
    }

    private val preferences = application
        .getSharedPreferences("aid", Context.MODE_PRIVATE)

    /**
     * The "head" tool has no text drawable, so its item is shown with only an icon.
     */
    val tools = listOf(

        Tool(
            "head",
            R.string.aid_label_tools_head,
            R.drawable.aid_ic_add_text,

            null,
            R.drawable.aid_bg_tools_add
        ),

        Tool(
            "sign",
            R.string.aid_label_tools_sign,
            R.drawable.aid_ic_sign_small,

            R.drawable.aid_ic_sign_text,
            R.drawable.aid_bg_sign_content
        )
    )

    /**
     * Emits the fixed list once to whoever observes it.
     */
    val toolsLive = liveData {

        emit(tools)
    }

    /**
     * The flag is read on every access, and it stays true until it is saved as false.
     */
    val shouldShowTip get() = preferences.getBoolean(TOOLS_TIP_KEY, true)

    fun setShowTip(show: Boolean) {

        // The commit option writes the change synchronously on the calling thread.
        preferences.edit(commit = true) {

            putBoolean(TOOLS_TIP_KEY, show)
        }
    }
}
