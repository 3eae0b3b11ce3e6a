package textview

import android.util.TypedValue
import android.widget.TextView
import com.obvinor.lib.megami.R
import theme.ThemeColors

/** Gives the text the megami list text look: the normal text colour of the skin and the normal size. */
fun TextView.applyTextStyle() {
    setTextColor(ThemeColors.getColor(context, R.color.megami_text_normal))
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.megami_text_normal_size))
}
