/*
 * Keeps the user's title list and sends a changed title selection to the server. loadTitles fills
 * titles with one page of rows. saveSelectedTitles compares the new selection with that
 * last-loaded list. Only on a change does it send the ids, store the new titles on the saved user,
 * signal a user-info update and reload.
 */
package com.obvinor.feature.user.ui.title

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.entity.LocalUserEntity
import com.obvinor.feature.user.repo.response.KeyValuePair
import com.obvinor.feature.user.repo.response.UserTitle
import kotlinx.coroutines.launch
import account.AppPreferences
import util.Logger
import util.EditTextUtils
import event.MessageEvents
import request.TitleListBody

class UserTitleViewModel(application: Application) : BaseViewModel(application) {
    val titles = MutableLiveData<List<UserTitle>>()

    fun saveSelectedTitles(selectedTitles: List<UserTitle>) {
        // 如果没有改变, 则直接退出
        val selectedIds = selectedTitles.filter { it.selectIndex > 0 }.map { it.titleId }
        // The selection counts as the same when the counts match and every new id is already
        // selected, so loaded [3,5] against new [5,3] is the same; with no list loaded, it is the
        // same only if nothing is selected.
        val isSame = titles.value?.filter { it.selectIndex > 0 }?.map { it.titleId }?.run {
            size == selectedIds.size && containsAll(selectedIds)
        } ?: selectedIds.isEmpty()

        Logger.log("requestUpdateTitles", " is Same $isSame")
        if (isSame) {
            return
        }

        viewModelScope.launch {
            EditTextUtils.safeRequest(getApplication<Application>()) {
                sessionStore.updateTitles(TitleListBody(selectedIds))
            }?.value?.let {
                LocalUserEntity.lastUpdateTime = SystemClock.elapsedRealtime()
                val list = ArrayList<KeyValuePair>()
                selectedTitles.forEach {
                    if (it.selectIndex > 0) {
                        list.add(KeyValuePair(it.name, it.iconUrl))
                    }
                }
                val user = AppPreferences.userEntity
                // When extraInfo is null it stays null, so the new list is not stored.
                user.extraInfo = AppPreferences.userEntity.extraInfo?.let { userInfo -> userInfo.apply { titleList = list } }
                MessageEvents.userInfoUpdated().value = true
                // Reloading makes the next comparison use the server's selection.
                loadTitles()
            }
        }
    }

    fun loadTitles() {
        viewModelScope.launch {
            EditTextUtils.safeRequest(getApplication<Application>()) {
                // Only this single page is requested, at offset 0 with room for 200 rows.
                sessionStore.getTitles(PAGE_OFFSET, PAGE_SIZE)
            }?.let {
                titles.value = it.rows
            }
        }
    }

    companion object {
        const val PAGE_OFFSET = 0
        const val PAGE_SIZE = 200
    }
}
