/*
 * Stores local user profile values in their own preference file: a birthday timestamp and a career
 * that is stored as an enum ordinal.
 */
package com.obvinor.lib.persona.repo.local.pref

import com.chibatching.kotpref.KotprefModel
import persona.CareerType
import persona.LocalUserStore
import preferences.AppPreferencesProvider
import java.util.GregorianCalendar

/**
 * 用户非状态资料列表
 * @property kotprefName String
 * @property birthday Long
 */
object LocalUserPref : KotprefModel(preferencesProvider = AppPreferencesProvider()), LocalUserStore {

    override val kotprefName: String get() = "obvinor_sp_user_local"

    /**
     * The default is evaluated when the object is initialized, so an unset birthday reads as that
     * moment.
     */
    override var birthday: Long by longPref(key = "birthday", default = GregorianCalendar.getInstance().timeInMillis)

    var careerInt by intPref(CareerType.SOHO.ordinal, key = "career")

    /**
     * Reordering CareerType changes what stored ordinals mean, and an ordinal out of range throws
     * here.
     */
    override val career: CareerType get() = CareerType.values()[careerInt]
}
