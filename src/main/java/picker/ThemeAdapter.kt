package picker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.graphics.toColorInt
import com.obvinor.feature.aibo.databinding.AiboThemeItemBinding
import model.Theme

/**
 * The rows of a theme picker dialog: each theme's colour and name.
 */
class ThemeAdapter : BaseAdapter() {

    var items: List<Theme> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Theme? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = items.getOrNull(position)?.id ?: -1L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.let { AiboThemeItemBinding.bind(it) }
            ?: AiboThemeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val theme = items[position]
        binding.aiboThemeTitle.text = theme.name
        binding.aiboThemeColor.setCardBackgroundColor(runCatching { theme.color.toColorInt() }.getOrDefault(Color.TRANSPARENT))
        return binding.root
    }
}
