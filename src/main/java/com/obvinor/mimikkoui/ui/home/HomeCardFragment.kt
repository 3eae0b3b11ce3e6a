/*
 * Shows a card poster dialog with a transparent theme. On each onResume it widens the panel to the
 * full display width, loads posterUrl into the poster view with Glide, and makes the button
 * dismiss the dialog.
 */
package com.obvinor.mimikkoui.ui.home

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.obvinor.mimikkoui.R

class HomeCardFragment : DialogFragment() {

    /**
     * This value is read in onResume, so it has to be set before the dialog becomes visible.
     */
    var posterUrl: String? = null

    private fun onGetItClick(view: View) {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.ObvinorTheme_TransparentDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.commercial_layout_card, container, false)
    }

    override fun onResume() {
        super.onResume()
        val outPoint = Point()
        requireActivity().windowManager.defaultDisplay.getRealSize(outPoint)
        view?.let {
            runCatching {
                it.findViewById<View>(R.id.card_panel)?.apply {
                    val lp = layoutParams
                    lp.width = outPoint.x
                    layoutParams = lp
                }
                // 设置卡片图
                it.findViewById<ImageView>(R.id.card_poster)?.let { imageView ->
                    runCatching {
                        Glide.with(imageView)
                            .load(posterUrl)
                            .into(imageView)
                    }
                }
                it.findViewById<View>(R.id.card_button_get_it)?.setOnClickListener {
                    onGetItClick(it)
                }
            }
        }
    }
}
