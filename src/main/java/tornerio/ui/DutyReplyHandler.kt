/*
 * Casts its four arguments and, when the material type's ordinal maps to 1 in PlanEnumMappings,
 * passes the reply and load state to fetchMaterialInfo with a kind-1 DutyViewActionThunk; every
 * other mapping does nothing.
 */
package tornerio.ui

import androidx.compose.runtime.o1_2
import com.obvinor.app.feature.character.ui.duty.DutyViewModel
import duty.ui.MaterialType
import material.GetMaterialReply
import app.character.store.Duty2
import utils.LoadState

class DutyReplyHandler(
    val apiClient: o1_2,
    val id: DutyViewModel,
    val tokenHolder: o1_2,
) : Function4<Any?, Any, Any, Any?, Unit> {
    override fun invoke(duty: Any?, materialType: Any, reply: Any, thirdTask: Any?) {
        val doCheckFn = duty as Duty2?
        val type = materialType as MaterialType
        val mReply = reply as LoadState
        when (PlanEnumMappings.enumSwitchMapping2[type.ordinal]) {
            1 -> {
                // thirdTask is cast only on this branch, so other material types may pass any
                // value, including null.
                val materialReply = thirdTask as GetMaterialReply
                fetchMaterialInfo(
                    apiClient,
                    id,
                    tokenHolder,
                    materialReply,
                    mReply,
                    DutyViewActionThunk(1, apiClient, id, materialReply, mReply),
                )
            }
            else -> Unit
        }
    }
}
