/*
 * Holds observable Compose state for one work record, seeded from its reply: status, duration and
 * a snapshot list of assigned characters. The list is a separate copy, so picker results replace
 * it without changing originModel.characterList.
 */
package app.play.work

import android.os.SystemClock
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.play.param.PlayCharacterReply
import play.work.WorkRecordReply

class WorkItemState2(
    val tab: PreviewMessage,
    val originModel: WorkRecordReply,
) {
    val mutableState = mutableStateOf(originModel.status)

    init {
        // The long state is created but not stored.
        mutableLongStateOf(originModel.remainingTime.toLong())
    }

    val ratioState = mutableStateOf(originModel.duration)
    val snapshotList = SnapshotStateList<PlayCharacterReply>().apply {
        SystemClock.elapsedRealtime()
        addAll(originModel.characterList)
    }
}
