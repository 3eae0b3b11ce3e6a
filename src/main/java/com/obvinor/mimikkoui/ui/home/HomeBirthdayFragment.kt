/*
 * Shows a birthday greeting as a dialog with a transparent theme, using the layout inflated in
 * onCreateView. Each onResume stretches the panel to the full display width, picks one of three
 * posters at random and makes the button dismiss the dialog. Because this setup repeats on every
 * resume, the poster can change when the dialog comes back from the background.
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

import com.obvinor.mimikkoui.R

import kotlin.random.Random

class HomeBirthdayFragment : DialogFragment() {

    private val birthdayImages = listOf(
        R.drawable.commercial_img_birthday_wishes_1,
        R.drawable.commercial_img_birthday_wishes_2,
        R.drawable.commercial_img_birthday_wishes_3
    )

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
        return inflater.inflate(R.layout.commercial_layout_birthday, container, false)
    }

    override fun onResume() {
        super.onResume()
        val outPoint = Point()
        // getRealSize includes system decoration areas, so x is the whole physical width in the
        // current orientation.
        requireActivity().windowManager.defaultDisplay.getRealSize(outPoint)
        view?.let {
            // Any exception from the lookups or layout changes is swallowed here, which can leave
            // the dialog partly set up rather than crashing it.
            runCatching {
                // 设置对话框宽度
                it.findViewById<View>(R.id.birthday_panel)?.apply {
                    val lp = layoutParams
                    lp.width = outPoint.x
                    layoutParams = lp
                }
                // 设置生日图
                it.findViewById<ImageView>(R.id.birthday_poster)?.run {
                    // nextInt(3) returns 0, 1 or 2, one index for each entry in birthdayImages.
                    setImageResource(birthdayImages[Random.nextInt(3)])
                }
                // 设置按钮点击事件
                it.findViewById<View>(R.id.birthday_button_get_it)?.setOnClickListener {
                    onGetItClick(it)
                }
            }
        }
    }
}
