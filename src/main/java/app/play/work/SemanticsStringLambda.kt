/*
 * Fills accessibility semantics for toggle-like controls, picking the string resources by kind and
 * by the checked flag.
 */
package app.play.work

import android.content.Context
import app.bangumi.StringFormatter
import app.semantics.SemanticsScope
import app.semantics.setDescription
import app.semantics.setLabel
import com.obvinor.mimikkoui.R

class SemanticsStringLambda(private val kind: Int, private val context: Context, private val checked: Boolean) : Function1<SemanticsScope, Unit> {
    /**
     * The two-argument constructor selects kind 0, the smart-dispatch full-favour switch.
     */
    constructor(context: Context, checked: Boolean) : this(0, context, checked)
    override fun invoke(p1: SemanticsScope) {
        when (kind) {
            // Sets the switch name as the label, then passes the on or off string resource to
            // StringFormatter together with the scope.
            0 -> {
                p1.setLabel(context.getString(R.string.play_work_smart_dispatch_only_full_favour))
                StringFormatter.applyString(
                    context,
                    if (checked) R.string.play_work_smart_dispatch_only_full_favour_on
                    else R.string.play_work_smart_dispatch_only_full_favour_off,
                    "getString(...)", p1
                )
            }
            1 -> {
                p1.setDescription(context.getString(if (checked) R.string.record_back else R.string.record_close))
            }
            2 -> {
                p1.setDescription(context.getString(if(checked) R.string.init_agree_checked else R.string.init_disagree_checked))
            }
            else -> {
                // For kinds above 2 an unchecked control gets an empty description, so only the
                // selected state has description text.
                p1.setDescription(if (checked) context.getString(R.string.init_selected) else "")
            }
        }
    }
}
