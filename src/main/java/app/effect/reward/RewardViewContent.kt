/*
 * Picks one of two reward layouts from connectState. When it is false and both items are present,
 * AlreadyCardView is shown, and its load-more click sets collectLoadingState to true for the
 * caller to observe. If either item is null in that branch, nothing is drawn. When connectState is
 * true, a centered column shows a title area, then the secondary item's cover, then a label made
 * from its name and the first reward's gain.
 */
package app.effect.reward

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.obvinor.app.lib.api.EffectOverflowScalar
import com.obvinor.app.lib.theme.StyleDsl
import com.obvinor.mimikkoui.R
import app.util2.ComposeFlowUtils
import app.theme.components.ComposeUtils
import effectbgm.EffectBgmUtil
import scalar.ScalarMetasRequestReply

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BoxScope.RewardViewContent(
    connectState: Boolean,
    primaryItem: ScalarMetasRequestReply?,
    secondaryItem: ScalarMetasRequestReply?,
    collectLoadingState: MutableState<Boolean>,
    rewardScalarList: List<EffectOverflowScalar>,
    context: Context,
    onClose: () -> Unit,
) {
    if (!connectState) {
        if (primaryItem != null && secondaryItem != null) {
            // Keying remember on the state object reuses the same lambda across recompositions.
            // Passing a different MutableState instance creates a new lambda.
            val onLoadMoreClick = remember(collectLoadingState) {
                {
                    collectLoadingState.value = true
                }
            }
            AlreadyCardView(
                cardItem = primaryItem,
                materialItem = secondaryItem,
                onLoadMoreClick = onLoadMoreClick
            )
        }
    } else {
        // mergeDescendants makes the column and its children a single accessibility node.
        Column(
            modifier = Modifier.fillMaxSize()
                .align(Alignment.Center)
                .padding(vertical = 25.dp)
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box {
                Box(
                    modifier = Modifier.wrapContentSize()
                ) {
                    // The painter's intrinsic aspect ratio sets this image's height at full width,
                    // and that height sizes the Box the matchParentSize overlays fill. The image
                    // is drawn through ComposeFlowUtils.applyAlpha with alpha 0.0F.
                    Image(
                        painter = painterResource(id = R.drawable.reward_title),
                        contentDescription = null,
                        modifier = ComposeFlowUtils.applyAlpha(
                            modifier = Modifier.fillMaxWidth(),
                            alpha = 0.0F
                        )
                    )
                    val title = context.getString(R.string.effect_obtain_congrats_state_desc)
                    // This overlay has empty content and a no-op click. It covers the title image
                    // and carries the string resource as its content description, so screen
                    // readers read that text for the area.
                    StyleDsl.Sb(
                        arrayOf("effect-reward-title"),
                        modifier = ComposeUtils.noRippleClickable(
                            Modifier.matchParentSize().semantics {
                                contentDescription = title
                            },
                            onClick = {}
                        ),
                        content = {}
                    )
                }

                // The close target exists only when EffectBgmUtil.isEnabled returns true for this
                // context; otherwise the title area has no close action. As a later sibling with
                // matchParentSize, it covers the same area as the title box and sits on top of it,
                // and its taps go through ComposeUtils.debounceClickable to onClose.
                if (EffectBgmUtil.isEnabled(context)) {
                    val msg1 = context.getString(R.string.effect_close)
                    Box(
                        modifier = ComposeUtils.debounceClickable(
                            Modifier.matchParentSize().semantics {
                                contentDescription = msg1
                            },
                            onClick = { onClose() }
                        )
                    )
                }
            }

            // secondaryItem can be null here, in which case GlideImage receives a null model.
            // requestBuilderTransform returns the builder unchanged.
            val image = secondaryItem?.cover
            GlideImage(
                model = image,
                contentDescription = null,
                modifier = ComposeUtils.noRippleClickable(Modifier.fillMaxWidth(), onClick = {}),
                contentScale = ContentScale.Fit,
                requestBuilderTransform = { it }
            )
            // Only the first reward in the list is used. With the name "Gem" and a first
            // targetGainValue of 5, the label reads "Gem +5"; an empty rewardScalarList falls back
            // to "+0".
            val label = "${secondaryItem?.name} +${
                (rewardScalarList.firstOrNull()?.targetGainValue
                    ?: 0)
            }"
            // The label wraps its text width and stays at least 20 dp tall. The no-op click only
            // makes the area clickable.
            StyleDsl.Sb(
                arrayOf("effect-reward-label-wrap"),
                modifier = ComposeUtils.noRippleClickable(
                    Modifier.wrapContentWidth().heightIn(min = 20.dp),
                    onClick = {}
                ),
                content = {
                    Text(text = label)
                }
            )
        }
    }
}
