/*
 * Holds the preview screen's data: two fixed lists of entries exposed as LiveData, and a list of
 * upgrade types rebuilt after a version check. checkVersion fetches the version reply on the main
 * dispatcher, hands it to the caller's callback, then rebuilds and posts upgradeTypes from the
 * reply's about-disabled flag. On an HttpException it may show a toast, passes a default reply and
 * drops NOTICE.
 */
package com.obvinor.feature.aid.ui.preview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.aid.repo.remote.entity.CheckAppVersion3Reply
import com.obvinor.feature.aid.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pa.VersionApi
import sc.HttpException
import sc.requireSuccess

class PreviewViewModel(application: Application) : AndroidViewModel(application) {

    private val basicTypes = listOf(
        PreviewType.RECORD,
        PreviewType.ENERGY,
        PreviewType.COLLECTION,
        PreviewType.ITEM,
        PreviewType.SERIES,
        PreviewType.HANDBOOK,
        PreviewType.WORK,
        PreviewType.TRAVEL,
        PreviewType.TASK,
        PreviewType.REWARD,
        PreviewType.SERVANT
    )

    private val extraTypes = listOf(
        PreviewType.DYNAMIC_ROOM,
        PreviewType.THEME,
        PreviewType.MAIL,
        PreviewType.COIN_MARKET,
        PreviewType.RESIGN,
        PreviewType.TOOLS
    )

    private val versionApi = VersionApi()

    var upgradeTypes = listOf<UpgradeType>()
        private set

    /**
     * The liveData builder runs its block once the LiveData gains an active observer, emitting the
     * fixed list.
     */
    val basicLiveData: LiveData<List<PreviewType>> = liveData { emit(basicTypes) }

    val extraLiveData: LiveData<List<PreviewType>> = liveData { emit(extraTypes) }

    /**
     * Property initializers run top to bottom, so upgradeTypes must stay declared above this line.
     * The starting value is the empty list.
     */
    val upgradeLiveData = MutableLiveData(upgradeTypes)

    val aboutDisabledLiveData = MutableLiveData(true)

    fun checkVersion(block: (CheckAppVersion3Reply) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // A null body falls back to a default-constructed reply.
                val reply = requireSuccess { versionApi.fetchVersion() }.body ?: CheckAppVersion3Reply()
                block(reply)
                // The callback runs before this update, so it still sees the previous
                // upgradeTypes.
                updateUpgradeTypes(reply.v3AboutDisabled)
            } catch (apiException: HttpException) {
                // Only HttpException is caught here, and any other exception leaves the coroutine
                // unhandled.
                if (apiException.shouldShow()) {
                    getApplication<Application>().showToast("[${apiException.code()}]${apiException.message}")
                }
                // on failure, hand out a default reply
                block(CheckAppVersion3Reply())
                updateUpgradeTypes(false)
            }
        }
    }

    private fun updateUpgradeTypes(willDisable: Boolean) {
        // If UpgradeType has 4 values, true keeps all 4 and false keeps the 3 that are not NOTICE.
        upgradeTypes = if (willDisable) UpgradeType.values().toList() else
            UpgradeType.values().filter { it != UpgradeType.NOTICE }
        // The field changes at once, but observers only get the list after postValue delivers it
        // on the main thread.
        upgradeLiveData.postValue(upgradeTypes)
    }
}
