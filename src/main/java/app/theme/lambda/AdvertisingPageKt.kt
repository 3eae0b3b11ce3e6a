/*
 * Shows a full-size swipeable pager of banner images with a tappable countdown label in the
 * bottom-end corner, and leaves once the countdown ends or the label is tapped. Three effects
 * share the countdown state: one reports a null or empty list, one lowers the count each second,
 * and one calls handleDeepLink when it reaches zero.
 */
package app.theme.lambda

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.u
import androidx.compose.foundation.layout.x
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.image.AsyncImage
import app.theme.components.clickableThrottled
import app.ui.widgets.Text
import com.google.accompanist.pager.HorizontalPager
import com.obvinor.app.lib.module.rememberObvinorNavController
import com.obvinor.mimikkoui.R
import lanrilia.banner.GetBannerReply
import kotlinx.coroutines.delay

@Composable
fun AdvertisingPage(list: List<GetBannerReply>? = null, onEmpty: (() -> Unit)? = null) {
    val navController = rememberObvinorNavController()
    // This runs in an effect keyed on list, so a null or empty list calls onEmpty once per
    // list.
    LaunchedEffect(key1 = list) {
        if (list.isNullOrEmpty()) onEmpty?.invoke()
    }
    // Starts at 10 and only the countdown loop lowers it, so the label reads 10 down to 0.
    val countDownNumber = remember { mutableStateOf(10) }
    LaunchedEffect(key1 = list) {
        list.let { ads ->
            delay(3_000)
            var time = 10
            while (true) {
                // A null or empty list leaves the block without calling onEmpty here, as the first
                // effect already did.
                if (ads.isNullOrEmpty() || list != ads) return@let
                if (time <= 0) break
                delay(1_000)
                time--
                countDownNumber.value -= 1
            }
            onEmpty?.invoke()
        }
    }
    // Keyed on the count, so it re-runs after each decrement and acts only once the value reaches
    // zero.
    LaunchedEffect(key1 = countDownNumber.value) {
        if (countDownNumber.value <= 0) {
            handleDeepLink(navController, onEmpty)
        }
    }
    // Nothing is drawn for a null list, while an empty list still builds a zero-page pager and the
    // label.
    if (list != null) {
        Box(modifier = Modifier.d(1f)) {
            HorizontalPager(
                count = list.size, modifier = Modifier
                    .d(1f),
            ) { page ->
                val ad = list[page]
                AsyncImage(
                    model = ad.image,
                    contentDescription = ad.description,
                    modifier = Modifier.d(1f),
                    contentScale = ContentScale.Crop
                )
            }
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .h(36.dp)
                    .x()
                    .clickableThrottled { onEmpty?.invoke() },
            ) {
                Text(
                    text = stringResource(
                        R.string.init_ad_tips_format, countDownNumber.value
                    ),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .u(10.dp)
                )
            }
        }
    }
}

/**
 * onEmpty takes priority, navigateUp runs only when no callback is given, and a null controller
 * makes this do nothing.
 */
fun handleDeepLink(navController: NavController?, onEmpty: (() -> Unit)?) {
    if (onEmpty != null) {
        onEmpty.invoke()
        return
    }
    navController?.navigateUp()
}
