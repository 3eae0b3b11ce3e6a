/*
 * Writes a selection result back into the state's character list, replacing all its contents only
 * when sure is true; a null state makes it do nothing.
 */
package app.play.work

import app.play.param.PlayCharacterReply

class ResultUpdateAction(
    private val state: WorkItemState2?,
    // Both kinds update the list the same way.
    private val kind: Int
) : Function2<Boolean, List<PlayCharacterReply>, Unit> {
    override fun invoke(sure: Boolean, resList: List<PlayCharacterReply>) {
        if (sure) {
            state?.snapshotList?.clear()
            state?.snapshotList?.addAll(resList)
        }
    }
}
