/*
 * Forwards a package-list reply's content to structureDownloadTask, passing true and a
 * MapCacheCallback built from the held view model, folderName and onFinished.
 */
package app.character.download

import character.ListCharacterPackageReply
import com.obvinor.app.feature.character.ui.common.DownloadViewModel

class StructureDownloadCoroutine(
    private val viewModel: DownloadViewModel,
    private val folderName: String,
    private val onFinished: (Boolean) -> Unit
) {
    suspend operator fun invoke(reply: ListCharacterPackageReply) {
        val list = reply.content
        viewModel.structureDownloadTask(list, true, MapCacheCallback(viewModel, folderName, onFinished))
    }
}
