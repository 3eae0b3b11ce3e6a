package themes

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.obvinor.mimikkoui.theme.databinding.ThemeListItemBinding
import qe.ThemeManager
import qe.ThemeType

/** One look on the theme screen: its name, its preview colour and the theme it applies. */
class ThemeItem(
    @StringRes private val name: Int,
    @ColorInt private val previewColor: Int,
    private val type: ThemeType
) {

    fun themeType(): ThemeType = type

    /** Selected when it is the theme in use. */
    fun viewState(): Boolean = (ThemeManager.isNightMode()) == (type == ThemeType.NIGHT)

    fun bindView(view: View, selected: Boolean) {
        val binding = ThemeListItemBinding.bind(view)
        binding.themePreview.setBackgroundColor(previewColor)
        binding.themeName.setText(name)
        binding.themeChecked.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        view.isSelected = selected
    }
}
