/*
 * Handles a dialog action on a Duty2 item as a four-argument function, routing by dialog type and
 * load state. For AI actions the content is taken as a GetMaterialReply; load states with ordinal
 * 2 or 3 first fetch material info by the reply's character code, and every other ordinal goes
 * straight to viewModel.nextAiTips. SHOW and STYLE forward to the matching Duty2 handler, using a
 * default reply when the content is not a GetMaterialReply; a null item or any other dialog type
 * does nothing.
 */
package app.character.archive

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import app.assets.di.AssetRepository2
import callback.DutyMaterialCallback
import com.obvinor.app.feature.character.ui.duty.DutyViewModel
import com.obvinor.app.lib.stage.utils.MultiActionLambda
import duty.DutyDialogType
import material.GetMaterialReply
import app.character.store.Duty2
import utils.LoadState

class DutyStateHandler(
    private val viewModel: DutyViewModel,
    private val dutyState: Duty2,
    private val stateHolder: MutableState<IntentSenderApiParams?>,
    private val loader: AssetRepository2,
    private val fragment: FragmentActivity,
    private val flagState: MutableState<Int?>,
) : (Duty2?, DutyDialogType, LoadState, Any?) -> Unit {
    override operator fun invoke(
        arg: Duty2?,
        actionType: DutyDialogType,
        loadState: LoadState,
        fileContent: Any?,
    ) {

        if(arg != null) {
            if(actionType == DutyDialogType.AI) {

                // A hard cast: content of any other type throws ClassCastException here, unlike
                // the safe casts in the SHOW and STYLE branches; after it fileContent is used as a
                // GetMaterialReply.
                fileContent as GetMaterialReply

                val ordinal = loadState.ordinal
                if (ordinal != 2 && ordinal != 3) {
                    viewModel.nextAiTips(fileContent, loadState, arg)
                } else {
                    // 先按角色代码获取素材信息，再交给回调处理
                    val callback = DutyMaterialCallback(fileContent, loadState, arg, viewModel, dutyState, stateHolder)
                    // A missing key yields an empty string and the material request is skipped; a
                    // non-String value makes this cast throw.
                    val characterCode = fileContent.extra.getOrDefault("characterCode", "") as String
                    if (!characterCode.isBlank()) {
                        viewModel.getMaterialInfo(
                            characterCode,
                            callback = MultiActionLambda(viewModel, loader, callback, characterCode, fragment, 2)
                        )
                    }
                }
            }
            else {
                when (actionType ) {
                    DutyDialogType.SHOW ->{
                        val reply = fileContent as? GetMaterialReply ?: GetMaterialReply()
                        dutyState.onShowClicked(viewModel, flagState, reply, loadState, false)
                    }

                    DutyDialogType.STYLE -> {
                        val reply = fileContent as? GetMaterialReply ?: GetMaterialReply()
                        dutyState.onStyleClicked(viewModel, flagState, reply, loadState, false)
                    }
                    else -> { }
                }
            }
        }
    }
}
