/*
 * Sets an accessibility state description from one formatted value: kind 0 uses the consume
 * format, 1 the pay format, and any other kind the work level format. value is wrapped as the only
 * format argument.
 */
package app.play.work

import android.content.Context
import app.bangumi.StringFormatter
import app.semantics.SemanticsScope
import com.obvinor.mimikkoui.R

class StringResourceSemantics(private val context: Context, private val value: Any?, private val kind: Int) : Function1<SemanticsScope, Unit> {
    override fun invoke(p1: SemanticsScope) {
        when (kind) {
            0 -> StringFormatter.applyFormatted(context, R.string.play_consume_format_state_desc, arrayOf<Any?>(value), "getString(...)", p1)
            1 -> StringFormatter.applyFormatted(context, R.string.play_pay_format_state_desc, arrayOf<Any?>(value), "getString(...)", p1)
            else -> StringFormatter.applyFormatted(context, R.string.play_work_level_format_state_desc, arrayOf<Any?>(value), "getString(...)", p1)
        }
    }
}
