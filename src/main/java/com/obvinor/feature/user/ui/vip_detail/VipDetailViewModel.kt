package com.obvinor.feature.user.ui.vip_detail

import account.AppPreferences
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.pojo.VipLevelProfile
import com.obvinor.feature.user.repo.response.UserVipInfo
import com.obvinor.user.beans.VipPrivilegeItem
import kotlinx.coroutines.launch
import util.EditTextUtils
import util.VipRepository

/**
 * The level cards and the privileges of every level, then the user's VIP info (level 0 for
 * guests). The privileges come from the server and are kept for the VIP centre; when the server
 * can't be reached the kept ones are shown. The VIP info is posted last, once both lists are set.
 */
class VipDetailViewModel(application: Application) : BaseViewModel(application) {
    val vipInfo = MutableLiveData<UserVipInfo?>()
    val vipPrivileges = MutableLiveData<List<VipPrivilegeItem>>()
    val vipLevels = MutableLiveData<List<VipLevelProfile>>()

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            val app = getApplication<Application>()
            val privileges = EditTextUtils.safeRequest(app) { sessionStore.vipPrivileges() }
                ?.also { VipRepository.savePrivilegeItems(app, it) }
                ?: VipRepository.getPrivilegeItems(app)
            if (privileges.isEmpty()) return@launch
            vipLevels.value = VipRepository.getLevelProfiles(app)
            vipPrivileges.value = privileges
            vipInfo.value = AppPreferences.store().vipInfo ?: UserVipInfo()
        }
    }
}
