/*
 * Shows the plan item editor inside an ObvinorDialogFrame. dismiss goes only to the frame, and
 * every other argument is passed unchanged, in declaration order, to PlanItemEditContent.
 */
package tornerio.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.theme.components.ObvinorDialogFrame
import com.obvinor.app.feature.character.ui.duty.DutyViewModel

@Composable
internal fun BoxScope.PlanItemDialogContent2(
    dutyViewModel: DutyViewModel,
    rawPlanFlow: MutableState<*>,
    onPlanClick: (PlanSchedule) -> Unit,
    editPlanSItem: MutableState<*>,
    selectPlanItemState: MutableState<*>,
    editStatus: MutableState<*>,
    dismiss: () -> Unit,
) {
    ObvinorDialogFrame(
        dismiss = dismiss,
    ) {
        // The arguments are positional, so their order must match the parameter list of
        // PlanItemEditContent.
        PlanItemEditContent(
            dutyViewModel,
            rawPlanFlow,
            onPlanClick,
            editPlanSItem,
            selectPlanItemState,
            editStatus
        )
    }
}
