/*
 * Turns a list of duty slots into the widget's duty entries and returns an updated copy of the
 * given DutyInfo. For each slot, it looks up the cover of each related media code through the
 * worker's media provider and loads it as an icon. It then derives a time range label and a
 * period-of-day icon and title from the slot's start hour. Login and an empty list are checked
 * only after every entry has been built.
 */
package widget.duty

import app.character.api.CharacterStatus
import app.character.store.Duty2
import com.obvinor.app.feature.character.api.DutyInfo
import com.obvinor.app.feature.character.api.WidgetDuty
import com.obvinor.app.feature.character.api.copy
import com.obvinor.app.feature.character.widget.duty.DutyWidgetWorker
import com.obvinor.mimikkoui.R
import utils.Utils2

class DutyWidgetRefresher(
    private val duties: List<Duty2>,
    private val worker: DutyWidgetWorker
) {
    /**
     * Entries keep the order of duties, which is assumed to be sorted by start time so that each
     * slot ends at the next one's start.
     */
    suspend operator fun invoke(info: DutyInfo): DutyInfo {
        val widgetDuties = duties
            .mapIndexed { index, duty ->
                val role = worker.characterMediaProvider.getMediaByCode(duty.character, false)?.cover.orEmpty()
                val cloth = worker.characterMediaProvider.getMediaByCode(duty.model, false)?.cover.orEmpty()
                val voice = worker.characterMediaProvider.getMediaByCode(duty.ai, false)?.cover.orEmpty()
                // env and show are optional, so no lookup runs when they are null. Any missing
                // media gives an empty cover string.
                val room = duty.env?.let { worker.characterMediaProvider.getMediaByCode(it, false) }?.cover.orEmpty()
                val show = duty.show?.let { worker.characterMediaProvider.getMediaByCode(it, false) }?.cover.orEmpty()
                // The last slot ends where the first one starts.
                val endTime = when {
                    duties.size == 1 -> 24f
                    index == duties.size - 1 -> duties[0].time
                    index < duties.size - 1 -> duties[index + 1].time
                    else -> 0f
                }
                val timeLabel = "${Utils2.formatHour(duty.time)} - ${Utils2.formatHour(endTime)}"
                // Truncation picks the bucket, so 16.5 counts as hour 16 (afternoon), and both 22
                // and 5 fall to night.
                val hour = duty.time.toInt()
                val (timeIcon, timeTitle) = when (hour) {
                    in 6..11 -> R.drawable.character_ic_duty_morning to "上午"
                    in 12..16 -> R.drawable.character_ic_duty_afternoon to "下午"
                    in 17..21 -> R.drawable.character_ic_duty_evening to "晚间"
                    else -> R.drawable.character_ic_duty_night to "夜间"
                }

                WidgetDuty.getDefaultInstance().copy {
                    characterCover = worker.loadIconDrawable(role)
                    clothCover = worker.loadIconDrawable(cloth)
                    voiceCover = worker.loadIconDrawable(voice)
                    showCover = worker.loadIconDrawable(show)
                    roomCover = worker.loadIconDrawable(room)
                    time = duty.time
                    this.timeLabel = timeLabel
                    this.timeIcon = timeIcon
                    this.timeTitle = timeTitle
                }
            }
        // Either branch clears the old duty list, so the returned info holds only this run's
        // entries or none.
        return if (worker.userStore.isLogin() && duties.isNotEmpty()) {
            info.copy {
                status = CharacterStatus.SUCCESS
                duty.clear()
                duty += widgetDuties
            }
        } else {
            info.copy {
                status = CharacterStatus.FAILED
                duty.clear()
            }
        }
    }
}
