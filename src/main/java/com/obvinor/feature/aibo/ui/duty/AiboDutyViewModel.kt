/*
 * A ViewModel that lists the dialog timings and applies a duty (appearance, theme and action pack)
 * for a chosen timing. applyDuty reuses the duty stored for that timing, or builds one from the
 * current persona's info loaded on the IO dispatcher. It then hands the duty to
 * AiboRepository.switchDuty, whose callback saves it and forwards the applied items to the caller.
 * queryDutyList loads themes on IO and delivers them on Main only when there is a real choice.
 * attachView must come before requestRefresh.
 */
package com.obvinor.feature.aibo.ui.duty

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.aibo.R
import com.obvinor.lib.persona.repo.local.entity.dto.Duty
import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ActionPack
import model.AiboSnapshot
import model.Appearance
import model.Theme
import repository.AiboRepository
import timing.DialogTiming

class AiboDutyViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * lateinit, so calling requestRefresh before attachView throws.
     */
    lateinit var mView: DutyView

    interface DutyView {
        fun refresh()
    }

    /**
     * Emits every DialogTiming value once, as a single list in declaration order.
     */
    val dutyItems = liveData {
        emit(DialogTiming.values().toList())
    }

    fun attachView(view: DutyView) {
        mView = view
    }

    fun applyDuty(timing: DialogTiming, block: (AiboSnapshot, Appearance, Theme, ActionPack) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            var dutyValue = AiboRepository.getDuty(timing)
            // No duty stored for this timing yet: build one from the current persona's setting
            val duty = if (dutyValue == null) {
                val newDuty = Duty(
                    PersonaPref.persona
                )
                val persona = PersonaPref.persona
                val personaInfo = withContext(Dispatchers.IO) { AiboRepository.getInfo(persona) }
                // If the persona info is null, all three fields stay null.
                newDuty.appearance = personaInfo?.skin
                newDuty.theme = personaInfo?.theme
                newDuty.actionPack = personaInfo?.staging
                newDuty
            } else dutyValue

            try {
                // The duty is saved under this timing only when switchDuty calls back, right
                // before the caller's block receives the applied items.
                AiboRepository.switchDuty(duty, true) { it, appear, theme, action ->
                    AiboRepository.saveDuty(timing, duty)
                    block.invoke(it, appear, theme, action)
                }
            } catch (ex: Throwable) {
                // Any Throwable escaping switchDuty becomes a short toast instead of propagating
                // out of the coroutine.
                Toast.makeText(
                    getApplication(),
                    R.string.aibo_tip_duty_failed,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun requestRefresh() {
        mView.refresh()
    }

    fun queryDutyList(appearanceData: Appearance, block: (List<Theme>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val actionList = AiboRepository.getThemes(
                appearanceData.persona,
                appearanceData.machineName
            )
            // With zero or one theme, block is never called, so the caller gets no callback at
            // all.
            if (actionList.size <= 1) {
                return@launch
            }
            withContext(Dispatchers.Main) {
                block.invoke(actionList)
            }
        }
    }
}
