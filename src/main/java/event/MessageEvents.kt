package event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.feature.user.repo.entity.UserEntity

/** Changes of the signed-in user that screens follow. */
object MessageEvents {
    /** The user name, now and on each change; null or blank once logged out. */
    fun userNameChanges(): LiveData<String?> = UserEntity.asLiveData(UserEntity::userName)

    private val userInfoUpdated = MutableLiveData<Boolean>()

    /** Set to true when a screen changed the user's profile (e.g. the titles worn). */
    fun userInfoUpdated(): MutableLiveData<Boolean> = userInfoUpdated
}
