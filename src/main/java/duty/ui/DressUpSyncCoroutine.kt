/*
 * After a 500 ms pause, this fetches the current duty. If it still matches the given duty, it
 * reports the duty's character through firstCharacter and dresses the home actor in it.
 */
package duty.ui

import com.obvinor.app.feature.character.ui.duty.DutyViewModel
import com.obvinor.app.lib.graph.event.dressUp
import com.obvinor.app.lib.graph.event.stageEvent
import com.obvinor.app.lib.stage.utils.actorKey
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref.ObjectRef

suspend fun DutyViewModel.dressUpSync(
    flag: Int,
    firstCharacter: ObjectRef<String?>,
    duty: Duty?,
) {
    delay(500)
    // A null or non-Duty result fails this cast and throws.
    val currentDuty = characterApi.getCurrentDuty() as Duty
    // Mode 0 requires the same character and time, any other mode only the same time.
    val character = if (flag == 0 && currentDuty.character == duty?.character &&
        duty != null && currentDuty.time == duty.time
    ) {
        currentDuty.character
    } else if (flag != 0 && currentDuty.time == duty?.time) {
        currentDuty.character
    } else {
        null
    }
    // This is written even when null, so the caller's ref is cleared on a mismatch. For example,
    // flag 1 with equal times but different characters still yields the current character.
    firstCharacter.element = character
    if (firstCharacter.element?.isNotBlank() == true) {
        stageController.resetActor(HomeEndpoint.HOME)
        delay(150)
        stageController.onEvent(
            stageEvent {
                actor =
                    actorKey(HomeEndpoint.HOME)
                dressUp = dressUp {
                    this.character = firstCharacter.element!!
                }
            },
        )
    }
}
