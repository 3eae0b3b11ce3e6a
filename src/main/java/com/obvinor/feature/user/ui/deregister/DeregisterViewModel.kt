/*
 * Runs the account deregistration steps as network calls through sessionStore, each wrapped in
 * NetworkCalls.execute on the IO dispatcher and then handled back on the main thread. Statuses
 * from deregister, deregisterWithReason and completeDeregister are posted to statusLiveData, and a
 * null result skips all handling. The first two also hand the status to the caller's block, while
 * completeDeregister notifies the registered callback instead. checkCanDeregister reports only a
 * boolean. Call setCallback before completeDeregister if a notification is wanted.
 */
package com.obvinor.feature.user.ui.deregister

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.response.DeregisterStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkCalls
import za.DeregisterRequest

/**
 * 注销视图模型
 */
class DeregisterViewModel(application: Application) : 
    BaseViewModel(application) {

    /** 注销状态 */
    val statusLiveData: MutableLiveData<DeregisterStatus> = MutableLiveData()

    /**
     * Only completeDeregister reads this, and it stays null until setCallback is called.
     */
    private var callback: DeregisterCallback? = null

    interface DeregisterCallback {
        fun onDeregistered()
    }

    fun setCallback(callback: DeregisterCallback) {
        this.callback = callback
    }

    /**
     * 发起注销请求
     */
    fun deregister(
        account: String,
        code: String,
        block: (DeregisterStatus) -> Unit
    ) {
        // Starting on Main lets the result be assigned to LiveData's value directly, which must
        // happen on the main thread; withContext moves only the network work to IO.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                NetworkCalls.execute(getApplication<Application>()) {
                    sessionStore.deregister(DeregisterRequest(account, code))
                }
            }?.let {
                // Observers get the new status before the caller's block runs.
                statusLiveData.value = it
                block(it)
            }
        }
    }

    /**
     * 带理由注销
     */
    fun deregisterWithReason(
        account: String,
        code: String,
        reason: String,
        block: (DeregisterStatus) -> Unit = {}
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                NetworkCalls.execute(getApplication<Application>()) {
                    sessionStore.deregisterWithReason(DeregisterRequest(account, code, reason))
                }
            }?.let {
                statusLiveData.value = it
                block(it)
            }
        }
    }

    /**
     * 检查是否可以注销
     */
    fun checkCanDeregister(account: String, block: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                NetworkCalls.execute(getApplication<Application>()) {
                    sessionStore.checkDeregisterable(CheckDeregisterableRequest(account))
                }
            }
            // Comparing with true turns both a false and a null (failed call) result into false.
            block(result == true)
        }
    }

    /**
     * 完成注销
     */
    fun completeDeregister() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                NetworkCalls.execute(getApplication<Application>()) {
                    sessionStore.finishDeregister()
                }
            }?.let {
                statusLiveData.value = it
                // If the callback was cleared, the status is still posted but nobody is notified.
                callback?.onDeregistered()
            }
        }
    }

    /**
     * 清理回调
     */
    fun clearCallback() {
        callback = null
    }
}
