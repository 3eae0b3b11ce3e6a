/*
 * Draws one skeleton row for a Glance widget: a left box given 35 dp and 30 dp, and a 55 dp right
 * box pushed to the row's end.
 */
package weather.view

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import com.obvinor.mimikkoui.R
import app.schema.MiscUtils

object SkeletonRowLambda : (RowScope, Composer, Int) -> Unit {
    // The trailing integers of each layout call are the changed flags and the default-argument mask.
    override fun invoke(scope: RowScope, composer: Composer, i: Int) {
        val modifier = GlanceModifier
        Box(
            MiscUtils.withGlanceModifier(
                R.drawable.lanrilia_skeleton,
                al.t_2.q(modifier, 35.dp, 30.dp)
            ),
            null,
            WeatherViewComposables.skeletonLeftBoxContent,
            composer,
            384,
            2
        )
        // This is the only weighted child, so it absorbs all spare width and pushes the right box
        // to the end.
        Spacer(
            with(scope) { modifier.defaultWeight() },
            composer,
            0,
            0
        )
        // The alignment is given explicitly, so the default mask is 0. In the left box, the mask
        // of 2 leaves that box's null alignment unused.
        Box(
            MiscUtils.withGlanceModifier(R.drawable.lanrilia_skeleton, al.t_2.p(modifier, 55.dp)),
            Alignment.BottomEnd,
            WeatherViewComposables.skeletonRightBoxContent,
            composer,
            384,
            0
        )
    }
}
