package event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.repo.pojo.FeedbackTempInfo

/** Changes of the signed-in user that screens follow. */
object MessageEvents {
    /** The user name, now and on each change; null or blank once logged out. */
    fun userNameChanges(): LiveData<String?> = UserEntity.asLiveData(UserEntity::userName)

    private val userInfoUpdated = MutableLiveData<Boolean>()

    /** Set to true when a screen changed the user's profile (e.g. the titles worn). */
    fun userInfoUpdated(): MutableLiveData<Boolean> = userInfoUpdated

    /** The stored feedback draft, now and on each change (null when there is none). */
    fun feedbackTempInfo(): LiveData<FeedbackTempInfo?> =
        UserEntity.asLiveData(UserEntity::feedbackTemp).distinctUntilChanged()
}
