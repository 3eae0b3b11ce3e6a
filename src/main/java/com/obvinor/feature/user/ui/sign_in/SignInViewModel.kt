/*
 * Supplies the data behind the sign-in screen. Each load method starts a coroutine in
 * viewModelScope, makes one NetworkCalls.execute request against the session store and, only when
 * the result is non-null, publishes it to a matching LiveData; a null result leaves the previous
 * value unchanged. Methods on Dispatchers.IO use postValue, while loadGames and loadBangumiList
 * run on Dispatchers.Main, assign value directly and first build styled CharSequence lists with
 * SpanHelper and TagDrawable. After a successful signIn the code also stamps LocalUserEntity, may
 * write a local record and refreshes stats.
 */
package com.obvinor.feature.user.ui.sign_in

import android.app.Application
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseViewModel
import com.obvinor.feature.user.repo.entity.LocalUserEntity
import com.obvinor.feature.user.repo.entity.SignInRecordEntity
import com.obvinor.feature.user.repo.response.SignInInformation
import com.obvinor.feature.user.repo.response.SignInStatus
import com.obvinor.mimikkoui.share.ShareInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import stats.StatsHelper
import account.AccountRepository
import utils.CalendarHelper
import yb.SpanHelper
import util.StringChecks
import network.NetworkCalls
import theme.ThemeColors
import com.obvinor.feature.user.repo.db.SignInRecordDb
import zb.TagDrawable

/**
 * 签到页面的 [androidx.lifecycle.ViewModel]
 */
class SignInViewModel(application: Application) : BaseViewModel(application) {

    val signInStatus = MutableLiveData<SignInStatus>()
    val signInResult = MutableLiveData<SignInInformation>()
    val signInInfo = MutableLiveData<SignInInformation>()
    val bangumiList = MutableLiveData<List<CharSequence>>()
    val gameList = MutableLiveData<List<CharSequence>>()

    val shareInfo = MutableLiveData<ShareInfo>()

    //region 账户 LiveToken
    val liveToken: LiveData<String?> = AccountRepository.sessionStore.liveToken

    fun hasToken() = StringChecks.hasText(AccountRepository.sessionStore.token)

    /**
     * Read once at construction, so a later change in the session store is not seen here; when it
     * is null, signIn skips the local record.
     */
    private val serverId: String? = AccountRepository.sessionStore.serverId

    private val recordDao = SignInRecordDb.getDatabase(application).signInRecordDao()
    //endregion

    //region 游戏列表
    fun loadGames() {
        viewModelScope.launch(Dispatchers.Main) {
            // Formats the current moment with the device's default locale and time zone to use as
            // the request date.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

            val result = NetworkCalls.execute(getApplication<Application>()) {
                sessionStore.getGamesByDate(sdf.format(Date()), 0, -1)
            }
            if (result != null) {
                val games = ArrayList<CharSequence>()

                val saleDateFormat = SimpleDateFormat("M月dd日发售 ", Locale.getDefault())
                val app = getApplication<Application>()
                val tagColor = ThemeColors.resolveColor(app, R.color.megami_theme_primary)
                result.rows.forEach { data ->
                    val tags = data.platform!!.split("/")
                    val saleDateString = saleDateFormat.format(data.saleDate)

                    val header = "《${data.gameName}》\r\n"
                    val displayString =
                        "$header${saleDateString}${
                            tags.joinToString("") { " ${SpanHelper.separator()}$it${SpanHelper.separator()}" }
                        }"
                    // The fade starts right after the title line. For a game named "X", the header
                    // "《X》\r\n" is 5 characters long, so the date and tags from offset 5 to the
                    // end are faded.
                    val index = header.length

                    val text = SpanHelper.span(displayString, object : SpanHelper.SpanFactory {
                        override fun create(sequence: CharSequence): Any =
                            TagDrawable(app, tagColor, sequence.toString())
                    })
                    val fadeColor = ThemeColors.resolveColor(
                        app, R.color.megami_text_fade
                    )
                    text.setSpan(
                        ForegroundColorSpan(fadeColor),
                        index, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )

                    games.add(text)
                }

                // A direct assignment is valid because this coroutine runs on the main dispatcher.
                gameList.value = games
            }
        }
    }
    //endregion

    //region 分享信息
    fun loadShareInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            NetworkCalls.execute(getApplication<Application>()) {
                sessionStore.getShareInfo()
            }?.let {
                // it.value is asserted non-null, so a response without a value throws inside the
                // coroutine.
                shareInfo.postValue(it.value!!)
            }
        }
    }
    //endregion

    //region 签到
    fun signIn() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = NetworkCalls.execute(getApplication<Application>()) { sessionStore.signIn() }
            if (result != null) {
                // elapsedRealtime counts from boot and is unaffected by wall-clock changes, so it
                // only compares with other values from the same boot.
                LocalUserEntity.lastUpdateTime = SystemClock.elapsedRealtime()
                signInResult.postValue(result)

                //更新数据库记录
                serverId?.let {
                    // Stores the server id, the sign time returned by the server and the local
                    // wall-clock time; the first argument is passed as null.
                    recordDao.insert(
                            SignInRecordEntity(
                                    null,
                                    it,
                                    result.signTime,
                                    System.currentTimeMillis()
                            )
                    )
                }

                // Runs only after a successful sign-in, and after the DAO insert.
                StatsHelper.refresh(getApplication<Application>())
            }
        }
    }
    //endregion

    //region 获取签到信息
    fun loadSignInInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            NetworkCalls.execute(getApplication<Application>()) {
                sessionStore.getSignInInfo()
            }?.let {
                signInInfo.postValue(it)
            }
        }
    }
    //endregion

    fun loadSignInStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            NetworkCalls.execute(getApplication<Application>()) {
                sessionStore.getSignInStatus()
            }?.let {
                signInStatus.postValue(it)
            }
        }
    }

    //region 番剧更新信息列表
    fun loadBangumiList() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = NetworkCalls.execute(getApplication<Application>()) { sessionStore.getSchedule() }
            if (result != null) {
                val bangumis = ArrayList<CharSequence>()

                //只取当日
                val calendar = Calendar.getInstance(CalendarHelper.getTimeZone())
                calendar.time = Date()

                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6.
                // For example, Wednesday's 4 becomes 3, which is compared with data.weekday.
                val weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1
                // Two separator marks around a space form the slot that span fills with the
                // episode tag.
                val title = "${SpanHelper.separator()} " + SpanHelper.separator()

                val app = getApplication<Application>()
                val tagColor = ThemeColors.resolveColor(app, R.color.megami_theme_primary)
                result.rows.forEach { data ->
                    if (data.weekday == weekday) {
                        val tag = TagDrawable(
                                getApplication<Application>(), tagColor, data.episode
                        ).apply {
                            minSize = app.resources.getDimensionPixelSize(R.dimen.ban_tag_min_size)
                        }
                        bangumis.add(
                                SpanHelper.span(title + data.title, object : SpanHelper.SpanFactory {
                                    // Ignores the sequence and returns the tag built above, so
                                    // every slot in this entry shows the same episode tag.
                                    override fun create(sequence: CharSequence): Any = tag
                                })
                        )
                    }
                }

                // Holds only today's entries; when none match, an empty list is still published.
                bangumiList.value = bangumis
            }
        }
    }
    //endregion

}
