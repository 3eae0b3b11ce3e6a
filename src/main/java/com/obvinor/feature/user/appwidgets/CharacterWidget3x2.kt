/*
 * Builds a 3x2 home-screen widget that shows a persona's name, level, affection progress and voice
 * languages. refresh fills three cached fields in the companion object, on the IO dispatcher when
 * the user is logged in, and clears them when the user is logged out. createViews and loadImages
 * only read those fields and fall back to default text or a bundled drawable wherever a field is
 * null, so the widget shows current data only after refresh has run. createDeadViews supplies a
 * separate layout.
 */
package com.obvinor.feature.user.appwidgets

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews

import com.bumptech.glide.request.RequestOptions.bitmapTransform

import com.obvinor.lib.tools.R
import com.obvinor.lib.tools.api.IRemoteRepo
import com.obvinor.feature.aibo.repo.remote.entity.RewardInfo
import com.obvinor.lib.tools.service.ObvinorWidgetService

import imagetransform.PercentRoundCorner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import personaimage.loadAvatar

import personamodel.ActionPackInfo
import personamodel.PersonaInfo

import repository.PersonaRepository

import session.UserResolver
import session.fetchResult

import widget.BaseWidget
import widget.PendingIntentFlags
import widget.setCharacterClick

import deadwidget.DeadWidgetViews
import widgetintent.WidgetIntents

class CharacterWidget3x2 : BaseWidget() {

    /**
     * The companion object is the updater, so every instance of this widget shares the same cached
     * state.
     */
    override val updater = Updater

    companion object Updater : ObvinorWidgetService.WidgetUpdater<CharacterWidget3x2>() {

        /**
         * These fields are written by refresh and read by createViews and loadImages, possibly on
         * other threads. Volatile makes each write visible, but the three fields are not updated
         * together as one unit.
         */
        @Volatile
        private var currentReward: RewardInfo? = null
        @Volatile
        private var character: PersonaInfo? = null
        @Volatile
        private var languages: ActionPackInfo? = null

        private val repo by lazy {
            IRemoteRepo.getRepository()
        }
        override val debug: Boolean = false
        override val widgetClass: Class<CharacterWidget3x2> = CharacterWidget3x2::class.java
        override val compatibleWidgets: List<Class<CharacterWidget4x2>> = listOf(CharacterWidget4x2::class.java)
        override val enabled: Boolean = true

        override suspend fun createViews(context: Context, userResolver: UserResolver): RemoteViews? {
            val views = RemoteViews(context.packageName, R.layout.character_widget3x2)
            views.setTextViewText(R.id.name, character?.displayName ?: "米露可")
            views.setTextViewText(R.id.level, currentReward?.let {
                // Picks the levelInfo entry whose level equals the reward's level. For example,
                // level 2 with entries for levels 1 to 3 shows entry 2's description; with no
                // match, no levelInfo or no reward, the fallback text is used.
                it.levelInfo?.find { it.level == currentReward?.level }?.description
            } ?: "无等级")
            // With no reward, both the maximum and the progress are 0.
            views.setProgressBar(R.id.favour_bar, currentReward?.maxLove ?: 0, currentReward?.love ?: 0, false)
            // Splits on "|" and rejoins with spaces, so "a|b" becomes "a b".
            val voices = languages?.voiceLanguages?.split("|")?.joinToString(" ") ?: "中文 初级"
            views.setTextViewText(R.id.voice, voices)
            views.setTextViewText(R.id.favour, "好感度：${currentReward?.love ?: 0}/${currentReward?.maxLove ?: 0}")

            //btn_exchange
            views.setTextViewText(R.id.btn_exchange, if (userResolver.isLoggedIn()) "兑换能量值" else "去登录")

            val intent = WidgetIntents.launchIntent(context, ComponentName(context, "com.obvinor.feature.aibo.AiboActivity")).apply {
                putExtra("aibo_tab_index", 0)
            }
            // Request code 0 with FLAG_UPDATE_CURRENT means a matching PendingIntent that already
            // exists has its extras replaced rather than a new one being created.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, intent,
                PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT),
            )
            setCharacterClick(context, views, R.id.character_view, pendingIntent, userResolver.isLoggedIn())
            return views
        }

        override suspend fun loadImages(context: Context, remoteViews: RemoteViews) {
            loadImage(
                context, remoteViews,
                R.id.cover, character?.loadAvatar() ?: R.drawable.tools_im_avatar_miruku2,
                {
                    apply(bitmapTransform(PercentRoundCorner(0.11f)))
                },
            )
        }

        /**
         * Returns false if the duty, persona or action pack lookup fails or no reward is fetched.
         * It returns true when logged out.
         */
        override suspend fun refresh(context: Context, userResolver: UserResolver): Boolean? {
            if (userResolver.isLoggedIn()) {
                // Loads the current duty's persona, its action pack and the reward info
                return withContext(Dispatchers.IO) {
                    val duty = PersonaRepository.currentDuty() ?: return@withContext false
                    character = PersonaRepository.findPersona(duty.persona) ?: return@withContext false
                    // When the lookup returns null, the function returns before the assignment, so
                    // languages keeps its earlier value while character already holds the new
                    // persona.
                    languages =
                        PersonaRepository.findActionPack(
                            duty.persona,
                            duty.actionPack ?: character!!.defaultActionPack,
                        ) ?: return@withContext false
                    currentReward = fetchResult {
                        repo.getReward(duty.persona)
                    }
                    return@withContext currentReward != null
                }
            } else {
                // Clearing the cache makes the next createViews show the defaults for a logged-out
                // user.
                currentReward = null
                character = null
                languages = null
                return true
            }
        }

        override fun createDeadViews(context: Context): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.character_widget3x2_dead)
            DeadWidgetViews.bind(context, views, R.id.character_small_dead_view)
            return views
        }
    }
}
