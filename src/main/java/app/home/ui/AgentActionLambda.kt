/*
 * Renders one guide step as Compose content. It remembers a click action bound to the listener and
 * a guide handle, and applies it to a box node emitted by hand. It then places the guide bubble
 * inside that box. Group and node starts and ends must stay paired in the order shown, because the
 * composer matches them by position and key across recompositions.
 */
package app.home.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.obvinor.app.lib.guide.ArrowPositioner
import com.obvinor.app.lib.guide.CornerMarkPosition
import com.obvinor.app.lib.guide.GuideBubbleViewKt
import com.obvinor.app.lib.guide.GuideListener
import com.obvinor.app.lib.guide.GuideStep
import com.obvinor.app.lib.guide.GuideViewKt
import groups.GroupEnds
import nodes.NodeUpdaters
import outline.ComposeOutlines
import uikit.ClickModifiers

/**
 * Home guide content: a clickable full-width box holding a guide bubble
 * anchored at the bottom center of the step's target.
 */
object AgentActionLambda : (GuideListener, GuideStep, Composer, Int) -> Unit {
    override fun invoke(scope: GuideListener, it: GuideStep, composer: Composer, changed: Int) {
        // traceEventStart runs only when checkParamsAndTrace returns true. The traceEventEnd at
        // the end depends on a separate check, so the two conditions have to agree for the trace
        // to be closed.
        if (ComposeOutlines.checkParamsAndTrace(scope, "\$this\$withComponent", it, "it")) {
            traceEventStart(
                1038176464,
                changed,
                -1,
                "com.obvinor.app.feature.home.ui.ComposableSingletons\$HomeGuideKt.lambda-106.<anonymous> (HomeGuide.kt:2543)"
            )
        }
        // The handle from rememberGuide is one of the two keys for the remembered click action
        // below.
        val guideHandle = GuideViewKt.rememberGuide(composer, 0)
        val companion = Modifier
        val fullWidth = androidx.compose.foundation.layout.f3_2.d(companion, 1.0f)
        composer.startReplaceableGroup(1312952167)
        // Plain or, not ||, runs both changedInstance calls on every pass. Each call reads a slot,
        // and dropping one would shift every slot read after it.
        val invalid = composer.changedInstance(scope) or composer.changedInstance(guideHandle)
        var action = composer.rememberedValue()
        // On first composition rememberedValue returns Composer.Empty, so the GuideAction is built
        // once. It is reused until scope or guideHandle becomes a different instance.
        if (invalid || action === Composer.Empty) {
            action = GuideAction(scope, guideHandle, 1)
            composer.updateRememberedValue(action)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = action as () -> Unit
        composer.endReplaceableGroup()
        val clickable = ClickModifiers.clickable(fullWidth, false, 0L, onClick, 3)
        composer.startReplaceableGroup(733328855)
        val alignment = Alignment
        val measurePolicy = ComposeOutlines.boxMeasurePolicy(alignment, false, composer, 0, -1323940314)
        val currentCompositeKeyHash = androidx.compose.runtime.n_2.getCurrentCompositeKeyHash(composer, 0)
        val currentCompositionLocalMap = composer.currentCompositionLocalMap
        val nodeCompanion = ComposeUiNode
        val constructor = nodeCompanion.Constructor
        val materializer = androidx.compose.ui.layout.b0_2.c(clickable)
        // With no applier the function stops here: it calls n_2.a() and then throws
        // NullPointerException, so no node is started.
        if (composer.applier == null) {
            androidx.compose.runtime.n_2.a()
            throw NullPointerException()
        }
        composer.startReusableNode()
        // While inserting, a fresh node is made from the ComposeUiNode constructor; on
        // recomposition the node already in the slot table is reused.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val setCompositeKeyHash = NodeUpdaters.setMeasurePolicyAndLocals(
            nodeCompanion,
            composer,
            measurePolicy,
            composer,
            currentCompositionLocalMap
        )
        // The key hash is written only on insert or when the stored value differs, so an unchanged
        // hash costs no node update.
        if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
            NodeUpdaters.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
        }
        ComposeOutlines.materialize(0, materializer, androidx.compose.runtime.b3_2(composer), composer, 2058660585)
        // The bubble's modifier ties it to the bounds of the step's component at BottomCenter, so
        // the bubble follows the target's position.
        val bubbleModifier = GuideViewKt.alignTo(companion, it.component().bounds(), alignment.BottomCenter)
        val arrow = ArrowPositioner.Bottom(50)
        GuideBubbleViewKt.GuideBubbleView_M1461ms(
            bubbleModifier,
            0L,
            null,
            0.0f,
            arrow,
            CornerMarkPosition.Left_0680j_4(10),
            false,
            HomeComposableSlots.guideBubbleContent,
            composer,
            12582912,
            78
        )
        if (GroupEnds.endGroupsAndCheckTrace(composer)) {
            traceEventEnd()
        }
    }
}
