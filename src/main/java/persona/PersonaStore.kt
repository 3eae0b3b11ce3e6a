package persona

import androidx.lifecycle.LiveData
import com.obvinor.lib.persona.repo.local.entity.dto.AppReactionRecord

/**
 * What is kept about the persona shown: its name and stage, the environment behind it, when the
 * host was last paused and the reactions to apps it gave.
 */
interface PersonaStore {
    var persona: String
    var stage: String?
    var showSubtitleBoard: Boolean
    var environment: String
    var environmentOffset: Float
    var lastPauseTime: Long
    var lastPauseRealTime: Long
    var appReactionRecords: ArrayList<AppReactionRecord>
    val environmentLiveData: LiveData<String>
    val environmentOffsetLiveData: LiveData<Float>
}
