/*
 * Lays out a top-aligned column of three styled blocks: the duty clothes state column, a spacer
 * slot and a description block. The description is formatted from the selected duty's name, then
 * attached through a remembered action to the last block's modifier. The color callback goes
 * straight to the clothes column and is also wrapped in a remembered adapter for the description
 * block's style. Constructor values are only read during invoke, which must run inside
 * composition.
 */
package tornerio.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.f3_2
import androidx.compose.foundation.layout.g0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvinor.app.lib.bundle.Theme
import com.obvinor.app.lib.stage.utils.CallbackAdapter
import com.obvinor.app.lib.theme.StyleDsl
import com.obvinor.mimikkoui.R
import material.GetMaterialReply
import n4.l_2

/**
 * Daily plan content: the clothes state block, a spacer and the AI state description block.
 */
internal class PlanDailyContent(
    val modifier: Modifier,
    val context: Context,
    val selectedDuty: GetMaterialReply?,
    val color: (Any?) -> Any?,
    val patternState: GetMaterialReply?,
    val isOpen: Boolean,
    val modeType: Theme,
    val isEditing: Boolean,
    val isFavorite: MutableState<Any?>,
    val isExpanded: Boolean,
    val offset: String,
    val view: List<Any?>
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StyleDsl.Sb(
                styleNames = arrayOf("cover-wrap")
            ) {
                // isFavorite is passed as the MutableState itself, so the column can write it and
                // this content recomposes.
                DutyClothesStateColumn(
                    patternState,
                    color,
                    isOpen,
                    modeType,
                    isEditing,
                    isFavorite
                )
            }
            StyleDsl.Sb(
                styleNames = arrayOf("extend-space"),
                content = PlanViewComposables.extendSpaceContent
            )
            // A null selectedDuty passes null as the format argument instead of skipping the
            // description.
            val description = context.getString(
                R.string.character_this_duty_ai_state_desc_format,
                selectedDuty?.name
            )
            StyleDsl.Sb(
                styleNames = arrayOf("cover-wrap"),
                modifier = l_2.a(
                    StyleDsl.useStyle(
                        f3_2.f(
                            g0_2.a(
                                Modifier,
                                1f
                            ),
                            1f
                        ),
                        remember(color) { CallbackAdapter(17, color) }
                    ),
                    remember(description) { ClothesStateDescriptionAction(description, 2) }
                )
            ) {
                DialogContentLambda(
                    selectedDuty,
                    isExpanded,
                    offset,
                    view
                )
            }
        }
    }
}
