/*
 * Builds the 4x2 home-screen widget for the user's current character: its name, level, affection
 * bar, voice languages and cover image. The companion object does the work. refresh loads data
 * from PersonaRepository and the remote reward API into shared cached fields. createViews and
 * loadImages then turn those fields into RemoteViews, using fixed fallback text and a fallback
 * drawable whenever a field is null. createDeadViews builds a separate layout that does not read
 * the cache.
 */
package com.obvinor.feature.user.appwidgets

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions.bitmapTransform

import com.obvinor.lib.tools.R
import com.obvinor.lib.tools.api.IRemoteRepo
import com.obvinor.feature.aibo.repo.remote.entity.RewardInfo
import com.obvinor.lib.tools.service.ObvinorWidgetService

import personamodel.ActionPackInfo
import personamodel.PersonaInfo

import personaimage.loadAvatar

import deadwidget.DeadWidgetViews
import widgetintent.WidgetIntents

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import repository.PersonaRepository

import session.UserResolver
import session.fetchResult

import transformation.CropTransformation
import imagetransform.PercentRoundCorner

import widget.BaseWidget
import widget.PendingIntentFlags
import widget.setCharacterClick

class CharacterWidget4x2 : BaseWidget() {

    /**
     * The widget instance hands all of its work to the companion updater, so every placed copy
     * renders from the same cached state.
     */
    override val updater: ObvinorWidgetService.WidgetUpdater<*> = CharacterWidget4x2

    /**
     * The companion is the provider, so these cached fields are shared by every placed instance of
     * this widget. They are volatile because refresh writes them on the IO dispatcher while
     * createViews reads them elsewhere.
     */
    companion object : ObvinorWidgetService.WidgetUpdater<CharacterWidget4x2>() {
        // 当前的角色信息
        @Volatile
        private var reward: RewardInfo? = null

        @Volatile
        private var characterInfo: PersonaInfo? = null

        @Volatile
        private var actionPackInfo: ActionPackInfo? = null

        override val widgetClass = CharacterWidget4x2::class.java
        override val compatibleWidgets = listOf(
            CharacterWidget3x2::class.java,
        )
        override val enabled: Boolean = true
        override val debug: Boolean = false

        /**
         * The remote repository is looked up on first use, which happens inside refresh when the
         * user is logged in.
         */
        private val remoteRepo by lazy { IRemoteRepo.getRepository() }

        override suspend fun createViews(context: Context, userResolver: UserResolver): RemoteViews {
            val remoteViews =
                RemoteViews(context.packageName, R.layout.character_widget4x2)

            remoteViews.setTextViewText(R.id.name, characterInfo?.displayName ?: "米露可")
            // This picks the levelInfo entry whose level equals reward.level. If reward is null or
            // no entry matches, the level label shows the fallback text.
            val level = reward?.levelInfo?.find {
                it.level == reward?.level
            }
            remoteViews.setTextViewText(R.id.level, level?.description ?: "无等级")

            // The bar's max is maxLove and its progress is love, and both become 0 when no reward
            // is cached. For example, love 30 and maxLove 100 gives a 30% bar and the text ending
            // in 30/100.
            remoteViews.setProgressBar(
                R.id.favour_bar, reward?.maxLove ?: 0, reward?.love ?: 0, false
            )
            remoteViews.setTextViewText(
                R.id.favour, "好感度：${reward?.love ?: 0}/${reward?.maxLove ?: 0}"
            )
            val voice = actionPackInfo?.voiceLanguages
            remoteViews.setTextViewText(
                R.id.voice,
                voice?.split("|")?.joinToString(" ") ?: "中文 初级"
            )
            remoteViews.setTextViewText(
                R.id.btn_exchange,
                if (!userResolver.isLoggedIn()) "去登录" else "兑换能量值"
            )

            val backIn = WidgetIntents.launchIntent(
                context, ComponentName(context, "com.obvinor.feature.aibo.AiboActivity")
            )
            backIn.putExtra("aibo_tab_index", 0)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one matching PendingIntent and
            // replaces its extras on each render.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                backIn,
                PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
            )
            setCharacterClick(
                context, remoteViews, R.id.character_view, pendingIntent, userResolver.isLoggedIn()
            )

            return remoteViews
        }

        override suspend fun loadImages(context: Context, remoteViews: RemoteViews) {
            val multiTransformation =
                MultiTransformation<Bitmap>(CropTransformation(0.75f), PercentRoundCorner(0.06f))

            // With no cached character, the bundled avatar drawable is loaded instead. The crop
            // runs before the corner rounding because MultiTransformation applies its transforms
            // in order.
            loadImage(
                context,
                remoteViews,
                R.id.cover,
                characterInfo?.loadAvatar() ?: R.drawable.tools_im_avatar_miruku2
            ) {
                apply(bitmapTransform(multiTransformation))
            }
        }

        /**
         * When logged out, the cache is cleared and true is returned. Otherwise the steps run in
         * order and return false at the first missing piece. Fields written before that point keep
         * their new values, and later fields keep their old ones.
         */
        override suspend fun refresh(context: Context, userResolver: UserResolver): Boolean {
            if (!userResolver.isLoggedIn()) {
                reward = null
                characterInfo = null
                actionPackInfo = null
                return true
            }
            return withContext(Dispatchers.IO) {
                val repository = PersonaRepository
                // 更新 persona
                val duty = repository.currentDuty() ?: return@withContext false
                characterInfo = repository.findPersona(duty.persona) ?: return@withContext false
                // 更新 actionPack
                val persona = duty.persona
                // The duty's own action pack takes priority, and the persona's default pack is
                // used only when the duty has none.
                val pack = duty.actionPack ?: characterInfo!!.defaultActionPack
                actionPackInfo = repository.findActionPack(persona, pack)
                    ?: return@withContext false
                reward = fetchResult {
                    remoteRepo.getReward(duty.persona)
                }
                // Success requires all three lookups and the reward fetch to yield non-null
                // values.
                return@withContext reward != null
            }
        }

        override fun createDeadViews(context: Context): RemoteViews {
            val views = RemoteViews(
                context.packageName, R.layout.character_widget4x2_dead
            )
            // The dead layout is filled only by DeadWidgetViews and never reads the cached persona
            // or reward.
            DeadWidgetViews.bind(
                context, views, R.id.character_big_dead_view
            )
            return views
        }

    }

}
