package app.character.download

import com.obvinor.app.lib.assets.manager.ProgressInfo
import kotlinx.coroutines.flow.FlowCollector
import reply.MaterialReply

class FlowCollectorAdapter(
    private val downstream: FlowCollector<List<ProgressInfo>>,
    private val task: MaterialReply,
    private val mode: Int
) : FlowCollector<List<ProgressInfo>> {
    // Forwards only the progress entries that belong to this task.
    override suspend fun emit(value: List<ProgressInfo>) {
        // An empty list is still sent downstream when no entry matches this task's code.
        downstream.emit(value.filter { it.code == task.code })
    }
}
