/*
 * Draws a loading skeleton column for a Glance widget. It lays out three rows and a skeleton bar,
 * with three weighted spacers between them. The row and bar contents come from
 * WeatherViewComposables.
 */
package weather.view

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import com.obvinor.mimikkoui.R
import app.schema.MiscUtils

object SkeletonColumnLambda : (ColumnScope, Composer, Int) -> Unit {
    // The trailing integers of each layout call are the changed flags and the default-argument mask.
    override fun invoke(scope: ColumnScope, atticComposer: Composer, i: Int) {
        // GlanceModifier is the empty starting modifier, and each child chains its own settings
        // onto it independently.
        val modifier = GlanceModifier
        Row(
            al.t_2.h(modifier),
            0,
            Alignment.CenterVertically,
            WeatherViewComposables.skeletonFirstRowContent,
            atticComposer,
            3072,
            2
        )
        // defaultWeight comes from ColumnScope. All three spacers carry the same weight, so spare
        // height is split into three equal gaps.
        Spacer(
            with(scope) { modifier.defaultWeight() },
            atticComposer,
            0,
            0
        )
        Row(
            al.t_2.h(modifier),
            0,
            Alignment.CenterVertically,
            WeatherViewComposables.skeletonSecondRowContent,
            atticComposer,
            3072,
            2
        )
        Spacer(
            with(scope) { modifier.defaultWeight() },
            atticComposer,
            0,
            0
        )
        // The bar uses the lanrilia_skeleton drawable and the 50.dp and 12.dp values passed to
        // al.t_2.q. The mask of 2 marks the second argument as defaulted, so its null is not used.
        Box(
            MiscUtils.withGlanceModifier(R.drawable.lanrilia_skeleton, al.t_2.q(modifier, 50.dp, 12.dp)),
            null,
            WeatherViewComposables.skeletonBarContent,
            atticComposer,
            384,
            2
        )
        Spacer(
            with(scope) { modifier.defaultWeight() },
            atticComposer,
            0,
            0
        )
        // This row is last, so no spacer follows it and it sits against the bottom edge.
        Row(
            al.t_2.h(modifier),
            0,
            Alignment.CenterVertically,
            WeatherViewComposables.skeletonLastRowContent,
            atticComposer,
            3072,
            2
        )
    }
}
