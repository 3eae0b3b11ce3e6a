/*
 * Draws a large sign-in widget panel with Glance. A row holds a left cell, a 10 dp spacer and a
 * calendar header that fills the remaining width. A full-size clickable box is then laid over the
 * panel so that a tap anywhere runs panelStyle.
 */
package sign.widget

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.width

import com.obvinor.mimikkoui.R

import java.util.Calendar

@Composable
fun LargeSignContent2(
    modifier: GlanceModifier,
    panelStyle: Action,
    showBottomTip: Boolean,
    tipEnabled: Boolean,
    startDate: Calendar,
    context: Context,
    signDays: Int,
    endDate: Calendar
) {
    Row(
        modifier = modifier
            .fillMaxSize()
            .background(R.drawable.user_panel_10r)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When showBottomTip is false, the left cell shows LargeSignContent with signed taken from
        // tipEnabled, bottom-aligned under 10 dp of top padding. Otherwise it shows a centred
        // LargeSignBadge.
        if (!showBottomTip) {
            Box(
                modifier = GlanceModifier.fillMaxHeight().padding(top = 10.dp),
                contentAlignment = Alignment.BottomCenter,
            ) {
                LargeSignContent(signed = tipEnabled)
            }
        } else {
            Box(
                modifier = GlanceModifier.fillMaxHeight().padding(vertical = 5.dp),
                contentAlignment = Alignment.Center,
            ) {
                LargeSignBadge()
            }
        }
        Spacer(modifier = GlanceModifier.width(10.dp))
        // defaultWeight gives this box all the width left after the left cell and the spacer.
        Box(
            modifier = GlanceModifier.defaultWeight().fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // startDate is passed as the calendar to draw, endDate as today and signDays as the
            // selected index.
            LargeSignHeader(
                calendar = startDate,
                context = context,
                selectedIndex = signDays,
                today = endDate
            )
        }
    }
    // 覆盖整个面板的点击区域
    Box(
        modifier = GlanceModifier.fillMaxSize().clickable(panelStyle),
    ) {}
}
