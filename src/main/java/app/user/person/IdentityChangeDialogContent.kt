/*
 * Builds the body of an identity-choice dialog as one full-width column: a title, one styled row
 * per preset option, a custom identity field and a confirm button. Selection is tracked by
 * comparing each option's localized label text with selectedIdentityState. That same MutableState
 * decides which row carries the "selected" style and is also handed to the rows and the custom
 * field. The confirm button's handler is built from dialogState, personViewModel and both text
 * states.
 */
package app.user.person

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.dialog.DialogAction
import app.state.ChatCallbacks
import app.state.IdentityChangeHandler
import app.theme.components.AppButtons
import com.obvinor.app.feature.user.ui.person.PersonInfoViewModel
import com.obvinor.app.lib.theme.StyleDsl

/**
 * All fields come in through the constructor and are read on every composition. The three
 * MutableState fields are shared with the child composables, so writes made there change what this
 * body shows on the next recomposition.
 */
class IdentityChangeDialogContent(
    val dialogState: ChatCallbacks,
    val identityOptions: Array<IdentityOption>,
    val context: Context,
    val selectedIdentityState: MutableState<String>,
    val customIdentityState: MutableState<String>,
    val isCustomChecked: MutableState<Boolean>,
    val onIdentityChanged: IdentityChangeHandler,
    val identityType: Int,
    val personViewModel: PersonInfoViewModel,
) : (Composer, Int) -> Unit {
    /**
     * The Int parameter is unused, and the body always composes with no skip check.
     */
    override fun invoke(composer: Composer, i: Int) {
        // Taps anywhere on the outer column run DialogAction(dialogState, 8), with no ripple.
        Column(
            modifier = StyleDsl.noRippleClickable(Modifier.fillMaxWidth(1.0f), DialogAction(dialogState, 8)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StyleDsl.ApplyStyles(arrayOf("content-title"), PersonInfoLambdas.titleContent)
            Column(
                modifier = Modifier.fillMaxWidth(1.0f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // With an empty options array, only the title, the custom field and the button
                // appear.
                for (item in identityOptions) {
                    // Starts with the "selected" style and drops it unless the label equals the
                    // current selection exactly. For example, selection "Student" with label
                    // "Student" keeps it, but "student" does not. Labels come from
                    // context.getString, so the match follows the current locale.
                    var itemName: String? = "selected"
                    val itemTxt = context.getString(item.labelRes)
                    if (selectedIdentityState.value != itemTxt) {
                        itemName = null
                    }

                    // An unselected row passes null in the second slot, so the style list always
                    // has two entries.
                    val lambdaArray: Array<String?> = arrayOf("identity-item", itemName)
                    val dialogStateVal = dialogState
                    val rowSelectedIden = selectedIdentityState
                    StyleDsl.ApplyStyles(lambdaArray) {
                        IdentityFieldRow(dialogStateVal, itemTxt, rowSelectedIden, item)
                    }
                }
                val customCheckedVal = isCustomChecked
                val customVal = customIdentityState
                // The custom entry is marked only when no preset is selected and a custom value is present or checked
                val isShowField = customVal.value.isBlank() && !customCheckedVal.value
                // For example, with selection "" and custom text "Artist" the custom entry gets
                // "selected". Once any preset is chosen the selection is non-blank, and the entry
                // loses the style even though the custom text remains.
                val showFieldLambdaArray = arrayOf("identity-custom", if (isShowField || !selectedIdentityState.value.isBlank()) null else "selected")
                val changedLambda = onIdentityChanged
                val contentLambda = selectedIdentityState
                val idenTy = identityType
                val dialogStateVal2 = dialogState
                // The field gets the same selection state as the preset rows, plus the custom
                // state, identityType and onIdentityChanged, so both kinds of choice share one
                // selection value.
                StyleDsl.ApplyStylesWithModifier(showFieldLambdaArray, Modifier.fillMaxWidth(1.0f)) {
                    IdentityChangeField(
                        onIdentityChanged = changedLambda,
                        isCustomChecked = customCheckedVal,
                        selectedIdentity = contentLambda,
                        customValue = customVal,
                        identityType = idenTy,
                        dialogState = dialogStateVal2
                    )
                }
            }
            // Placed outside the centered inner column, so it takes the outer column's start
            // alignment, though it fills the width anyway.
            AppButtons.ObvinorButton(
                standards = arrayOf("button-wrap"),
                modifier = Modifier.fillMaxWidth(1.0f),
                onClick = androidx.compose.animation.core.r0_2(dialogState, personViewModel, selectedIdentityState, customIdentityState, 15),
                content = PersonInfoLambdas.confirmContent,
            )
        }
    }
}
