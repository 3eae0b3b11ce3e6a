/*
 * Holds standalone suspend helpers that screens run from coroutines. Each takes the view models,
 * state holders and callbacks it works on, and the file shares no state of its own. Several
 * serialize a DutyConfig or ResourceItem to JSON and upsert it as a cache entity. Others bind
 * characters to TorneRio plans, store a scene's character order, rewrite stage transforms, save
 * cropped images or resolve an alarm sound path. Many wrap their work in runCatching, so a failure
 * is printed or dropped and the caller may get no callback. Results go back through MutableState
 * writes or the supplied lambdas, some on the main dispatcher.
 */
package tornerio.ui

import account.LoginResult
import account.LoginUser
import account.NicknameUpdate
import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.core.net.toFile
import cache.CacheBuilder
import calendar.PagerController
import charactermodel.CharacterInfo
import charactermodel.DutyConfig
import charactermodel.DutyResource
import charactermodel.ResourceType
import characterview.CharacterView
import chaterror.ChatError
import cn.com.cyvera.assists.api.enums.TaskFinishType
import cn.com.cyvera.assists.api.interfaces.OnMessagePushListener
import cn.com.cyvera.assists.task.ChatTask
import com.bumptech.glide.Glide
import com.google.accompanist.pager.PagerState
import com.obvinor.app.feature.character.appwidget.CharacterAppWidgetViewModel
import com.obvinor.app.feature.character.ui.duty.DutyViewModel
import com.obvinor.app.feature.character.ui.plan.TorneRioViewModel
import com.obvinor.app.feature.character.ui.prize.PrizeViewModel
import com.obvinor.app.feature.lanrilia.ui.schedule.ScheduleViewModel
import com.obvinor.app.feature.init.ui.auth.LoginViewModel
import com.obvinor.app.feature.user.ui.mail.MailViewModel
import com.obvinor.app.feature.user.ui.person.PersonInfoViewModel
import com.obvinor.app.lib.gallery.CropActivity
import com.obvinor.app.lib.stage.api.StageConfig
import com.obvinor.app.lib.stage.api.copy
import com.obvinor.app.lib.stage.api.stageTransform
import com.obvinor.app.lib.stage.utils.updateStageBackground
import com.obvinor.app.lib.widget.WidgetCategory
import com.obvinor.app.lib.widget.WidgetProvider
import com.obvinor.app.lib.widget.settings.ModeDynamicsAppWidgetProvider
import com.obvinor.mimikkoui.R
import com.soywiz.klock.TimeSpan
import com.soywiz.korma.interpolation.Easing
import dutydata.CacheEntity
import dutydata.CharacterOrderBuilder
import app.character.store.Duty2
import app.character.store.TorneRio
import app.util2.FilePathUtils
import imageexport.saveToGallery
import imageload.ContinuationBitmapTarget
import imagesource.ImageSource
import prefs.PreferenceSnapshot
import request.launchRequest
import resource.ResourceItem
import duty.ui.ScanStatus
import stageanim.tween
import stagedata.StageStore
import stagedata.StageStoreType
import stagedata.StageStores
import stageedit.StageEditViewModel
import stageedit.StagePreviewViewModel
import stagekeys.StageKeys
import stagestore.saveBackgroundPath
import stageview.DisplayView
import wakeup.WakeupScene
import wakeup.WakeupStep
import widgetconfig.WidgetConfig
import widgetrecord.WidgetRecord
import widgetsettings.WidgetSettingsViewModel
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Asks the asset manager whether the resource for code is ready. If the check throws, the
 * exception is swallowed and onResult is never called, so callers cannot count on a callback.
 */
suspend fun checkResourceReady(viewModel: TorneRioViewModel, code: String, onResult: (Boolean) -> Unit) {
    runCatching {
        val ready = viewModel.assetManager.isResourceReady(code)
        onResult(ready)
    }
}

/**
 * Stores config as JSON under cacheKey and sets the entity type to the simple class name,
 * "DutyConfig". A failure while building or upserting is printed and returned as a failed Result
 * instead of being thrown.
 */
suspend fun cacheDutyConfig(viewModel: TorneRioViewModel, cacheKey: String, config: DutyConfig): Result<Unit> =
    runCatching {
        val entity = CacheBuilder().apply {
            setCacheKey(cacheKey)
            setCacheValue(viewModel.gson.toJson(config))
            type = DutyConfig::class.java.simpleName
        }.build()
        viewModel.upsertCache(entity)
    }.onFailure { it.printStackTrace() }

/**
 * Same pattern as cacheDutyConfig, but the type is "ResourceItem" and the value is the item's
 * JSON.
 */
suspend fun cacheResourceItem(viewModel: TorneRioViewModel, cacheKey: String, item: ResourceItem): Result<Unit> =
    runCatching {
        val entity = CacheBuilder().apply {
            setCacheKey(cacheKey)
            setCacheValue(viewModel.gson.toJson(item))
            type = ResourceItem::class.java.simpleName
        }.build()
        viewModel.upsertCache(entity)
    }.onFailure { it.printStackTrace() }

/**
 * Reloads the plan by id and copies that stored version, not the passed object, so only aiCode
 * changes from what is persisted. If the plan no longer exists, it returns without calling onDone.
 */
suspend fun updateTorneRioAi(viewModel: TorneRioViewModel, plan: TorneRio, aiCode: String, onDone: () -> Unit) {
    val current = viewModel.findTorneRioById(plan.id) ?: return
    viewModel.updateTorneRio(current.copy(aiCode = aiCode))
    onDone()
}

/**
 * Creates a new plan when currentPlan is null; otherwise it rebinds the existing plan to
 * character. Both paths need the character's MODEL and AI resource codes, and if either is missing
 * nothing is written and onDone is not called.
 */
suspend fun saveCharacterTorneRio(
    character: CharacterInfo,
    currentPlan: TorneRio?,
    viewModel: TorneRioViewModel,
    onDone: () -> Unit
) {
    val code = character.code
    val resources = character.resources
    val modelCode = resourceCode(resources, ResourceType.MODEL) ?: return
    val aiCode = resourceCode(resources, ResourceType.AI) ?: return
    if (currentPlan == null) {
        val id = viewModel.insertTorneRio(
            TorneRio(0L, "", viewModel.userId, code, modelCode, aiCode, null, null, null, null, 0.0F, null, false, false)
        )
        // The title is the localized description with the returned id appended, so id 5 gives the
        // description followed by "5".
        val title = viewModel.getApplication<Application>().getString(R.string.character_duty_plan_desc)
        viewModel.updateTitle(id, title + id)
        onDone()
        return
    }
    // The same character is already bound to this plan
    if (code == currentPlan.characterCode) return
    // Re-fetches the stored plan so the copy starts from its persisted fields; a plan deleted in
    // the meantime ends the call silently.
    val plan = viewModel.findTorneRioById(currentPlan.id) ?: return
    val newModelCode = resourceCode(resources, ResourceType.MODEL) ?: return
    val newAiCode = resourceCode(resources, ResourceType.AI) ?: return
    viewModel.updateTorneRio(plan.copy(characterCode = character.code, modelCode = newModelCode, aiCode = newAiCode))
    onDone()
}

/**
 * Takes the item code of the first resource with the given type. It returns null when no resource
 * matches or the chain yields null.
 */
private fun resourceCode(resources: List<DutyResource>, type: ResourceType): String? =
    resources.firstOrNull { it.type == type }?.item?.code

/**
 * Puts characters with no stored order for sceneName first, in their incoming order, then the rest
 * by ascending stored order. It then writes back fresh orders 0..n-1. Example: stored A=3 and B=1
 * plus an unknown C give C, B, A, saved as 0, 1, 2.
 */
suspend fun sortCharacters(viewModel: TorneRioViewModel, sceneName: String, characters: List<CharacterInfo>) {
    // associate keeps the last order when a code appears more than once.
    val orders = viewModel.getOrdersByScene(sceneName).associate { it.code to it.order }
    val sorted = characters.filter { orders.containsKey(it.code) }.sortedWith(compareBy { orders[it.code] })
    val unordered = characters.filter { !orders.containsKey(it.code) }
    // Characters without a stored order come first, the ordered ones follow
    val result = unordered + sorted
    viewModel.upsertCharacterOrders(result.mapIndexed { index, character ->
        CharacterOrderBuilder().apply {
            code = character.code
            this.scene = sceneName
            order = index
        }.build()
    })
    // The in-memory list is replaced on the main dispatcher, only after the new orders have been
    // written.
    return withContext(Dispatchers.Main) {
        viewModel.updateCharacters(result)
    }
}

/**
 * Deletes every downloaded resource before rebuilding the download map and streams the rebuild's
 * progress into progress. status and finished are set only after the rebuild returns, so an
 * exception leaves them unchanged.
 */
suspend fun redownloadResources(
    viewModel: DutyViewModel,
    progress: MutableState<Float>,
    status: MutableState<ScanStatus>,
    finished: MutableState<Boolean>
) {
    viewModel.deleteAllDownloadedResources()
    viewModel.initDownloadResourceMapWithProgress { progress.value = it }
    progress.value
    status.value = ScanStatus.DONE
    finished.value = true
}

/**
 * Only a non-empty widget list leads to looking up the ids of placed ModeDynamicsAppWidgetProvider
 * widgets and applying config to them on the IO dispatcher. Any exception is swallowed.
 */
suspend fun refreshModeWidgets(context: Context, widgets: State<List<*>>, config: WidgetConfig) {
    runCatching {
        if (widgets.value.isNotEmpty()) {
            val appWidgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, ModeDynamicsAppWidgetProvider::class.java))
            withContext(Dispatchers.IO) {
                config.applyTo(widgets.value, appWidgetIds)
            }
        }
    }
}

suspend fun loadPrizeUrl(url: String?, viewModel: PrizeViewModel, urlState: MutableState<String?>) {
    // Returns at once if the calling coroutine is already cancelled.
    if (!coroutineContext.isActive) return
    runCatching {
        // A null or blank url triggers a fetch on the IO dispatcher; otherwise url is used as is.
        // A failed fetch leaves urlState unchanged.
        val prizeUrl = if (url == null || url.isBlank()) {
            withContext(Dispatchers.IO) { viewModel.fetchPrizeUrl() }
        } else {
            url
        }
        urlState.value = prizeUrl
    }
}

suspend fun syncWeekPage(selectedDate: State<LocalDate>, lastDate: MutableState<LocalDate>, pager: PagerController) {
    // Weeks start on Sunday: 0 = Sunday, 6 = Saturday
    val newDay = selectedDate.value.dayOfWeek.value % 7
    val oldDay = lastDate.value.dayOfWeek.value % 7
    // lastDate is updated before scrolling, so the next call compares against this selection even
    // if the scroll fails.
    lastDate.value = selectedDate.value
    runCatching {
        // Only the weekday pair decides: Saturday (6) to Sunday (0) moves one page forward, and
        // Sunday to Saturday moves one page back. Every other change leaves the page alone,
        // including jumps of several days.
        if (newDay == 0 && oldDay == 6) {
            pager.scrollToPage(pager.currentPage() + 1)
        } else if (newDay == 6 && oldDay == 0) {
            pager.scrollToPage(pager.currentPage() - 1)
        }
    }
}

/**
 * Turns the picked uri into a file path. If that fails, it uses the default alarm ringtone's path,
 * and if that also fails, an empty string. On the main dispatcher, onResolved gets the new path
 * and the old pathState value before pathState is overwritten.
 */
suspend fun resolveAlarmPath(
    context: Context,
    uri: Uri,
    onResolved: (String, String) -> Unit,
    pathState: MutableState<String>
) {
    var path = FilePathUtils.getPath(context, uri)
    if (path == null) {
        // Fall back to the default alarm sound
        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        val absolutePath = defaultUri?.let { ringtoneUri ->
            val file = when (ringtoneUri.scheme) {
                "content" -> queryDataColumn(context, ringtoneUri)?.let { File(it) }
                "file" -> ringtoneUri.toFile()
                else -> null
            }
            file?.absolutePath
        }
        path = absolutePath ?: ""
    }
    withContext(Dispatchers.Main) {
        onResolved(path, pathState.value)
        pathState.value = path
    }
}

/**
 * Reads the _data column of the first row. It returns null when the query gives no cursor, the
 * cursor is empty, the column is absent, or any step throws.
 */
private fun queryDataColumn(context: Context, uri: Uri): String? {
    val projection = arrayOf("_data", "_data", "_data")
    val contentResolver = context.contentResolver
    return runCatching {
        val cursor = contentResolver.query(uri, projection, null, null, null) ?: return@runCatching null
        val value = if (cursor.moveToFirst()) {
            val indexes = projection.mapNotNull {
                runCatching { cursor.getColumnIndexOrThrow("_data") }.getOrNull()
            }
            indexes.firstOrNull()?.let { cursor.getString(it) }
        } else {
            null
        }
        cursor.close()
        value
    }.getOrNull()
}

suspend fun deleteSchedules(viewModel: ScheduleViewModel, ids: IntArray, onDeleted: () -> Unit) {
    // onDeleted runs only when delete returns without throwing; a failure is just printed.
    runCatching { viewModel.delete(*ids) }
        .onFailure { it.printStackTrace() }
        .onSuccess { onDeleted() }
}

/**
 * Returns a copy of stageConfig that holds exactly one transform, the one for the current duty.
 * That is the duty's matching transform if there is one, otherwise a new one, and its matrix is
 * replaced by the view model's matrixValues. Transforms for other duties are dropped.
 */
suspend fun applyEditStageTransform(stageConfig: StageConfig, viewModel: StageEditViewModel): StageConfig =
    stageConfig.copy {
        // The cast throws ClassCastException if the current duty is not a Duty2.
        val currentDuty = viewModel.characterApi.getCurrentDuty() as Duty2
        // stageCode is the key unless it is null or blank, in which case the duty code is used.
        val currentDutyCode = currentDuty.stageCode?.takeIf { it.isNotBlank() } ?: currentDuty.code

        // Query the corresponding StageTransform or create a new one directly
        val stageTransform = transforms.firstOrNull { it.code == currentDutyCode }
            ?: stageTransform { code = currentDutyCode }

        // Clear the existing transforms
        transforms.clear()
        transforms.add(stageTransform.copy {
            // Clear the matrix of this Transform
            matrix.clear()
            // Fill in with new matrix values
            matrix.addAll(viewModel.matrixValues)
        })
    }

/**
 * Same rewrite as applyEditStageTransform, with the duty and matrix values read from the preview
 * view model.
 */
suspend fun applyStageTransform(stageConfig: StageConfig, viewModel: StagePreviewViewModel): StageConfig =
    stageConfig.copy {
        val currentDuty = viewModel.characterApi.getCurrentDuty() as Duty2
        val currentDutyCode = currentDuty.stageCode?.takeIf { it.isNotBlank() } ?: currentDuty.code

        // Query the corresponding StageTransform or create a new one directly
        val stageTransform = transforms.firstOrNull { it.code == currentDutyCode }
            ?: stageTransform { code = currentDutyCode }

        // Clear the existing transforms
        transforms.clear()
        transforms.add(stageTransform.copy {
            // Clear the matrix of this Transform
            matrix.clear()
            // Fill in with new matrix values
            matrix.addAll(viewModel.matrixValues)
        })
    }

suspend fun ensureDutyDatabase(
    viewModel: LoginViewModel,
    user: LoginUser,
    onLogin: (LoginResult) -> Unit,
    result: LoginResult
) {
    // The duty database for user is ensured before onLogin gets result; if ensureDutyDB throws,
    // onLogin is never called.
    viewModel.characterApi.ensureDutyDB(user.id)
    onLogin(result)
}

/**
 * Writes bitmap as a quality-100 WebP named IMG_ plus a timestamp down to milliseconds. The file
 * goes into the directory given by outputFile, or DCIM/Camera when that is null, and the result is
 * reported to the crop activity.
 */
suspend fun saveCroppedImage(context: CropActivity, bitmap: ImageBitmap, intent: Intent) {
    val currentFile = context.outputFile
    val file = try {
        val df = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault())
        val imgName = "IMG_${df.format(Date())}.webp"
        // outputFile is used as the target directory, not as the file itself.
        val dir = currentFile ?: File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            "Camera"
        )

        if (!dir.exists()) {
            dir.mkdirs()
        }
        // An existing file with the same name is deleted and created again empty.
        File(dir, imgName).also {
            if (it.exists()) {
                it.delete()
            }
            it.createNewFile()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
    // If the file could not be created, the activity finishes without setting a result.
    if (file == null) {
        context.finish()
        return
    }
    file.deleteOnExit()
    // Compression runs on the IO dispatcher, and the returned Result holds any exception.
    val failure = withContext(Dispatchers.IO) {
        runCatching {
            file.outputStream().use {
                bitmap.asAndroidBitmap().compress(Bitmap.CompressFormat.WEBP, 100, it)
            }
        }
    }
    // Only a successful write puts the file uri under the extra "file" and sets RESULT_OK. The
    // activity is finished afterwards in every case.
    failure.onSuccess {
        intent.putExtra("file", Uri.fromFile(file))
        context.setResult(Activity.RESULT_OK, intent)
    }
    failure.exceptionOrNull()?.printStackTrace()
    context.finish()
}

suspend fun loadWidgets(
    category: WidgetCategory?,
    viewModel: WidgetSettingsViewModel,
    onLoaded: (List<Pair<WidgetRecord, WidgetProvider>>) -> Unit
) {
    // A null category means all registered providers; otherwise only those of that category are
    // used.
    val providers = if (category == null) {
        viewModel.widgetRegistry.allWidgets()
    } else {
        viewModel.widgetRegistry.widgetsOf(category)
    }
    val records = withContext(Dispatchers.IO) { viewModel.loadWidgetRecords() }
    // Keep only records whose type is still provided
    val installed = records.filter { record -> providers.firstOrNull { it.first == record.type } != null }
    val result = installed.map { record ->
        record to providers.map { it.second }.first { it.type == record.type }
    }
    onLoaded(result)
}

suspend fun handleStreamChunk(task: ChatTask, taskId: String, message: String, type: String) {
    task.handleStreamChunk(taskId, message, type)
}

suspend fun pushChatMessage(listener: OnMessagePushListener, taskId: String, message: String, type: String) {
    listener.onChatMessage(taskId, message, type)
}

/**
 * Sends an empty "rate_limited" message and ends the stream for taskId, then stops the task as
 * ERROR and destroys it. The stop reason is the error's message, or "Unknown error" when that is
 * null.
 */
suspend fun stopOnRateLimit(listener: OnMessagePushListener, taskId: String, task: ChatTask, error: ChatError) {
    listener.onChatMessage(taskId, "", "rate_limited")
    listener.onChatMessageEnd(taskId)
    task.onTaskStop(TaskFinishType.ERROR, error.message ?: "Unknown error")
    task.onTaskDestroy()
}

suspend fun applyStageBackground(store: StageStore, uri: Uri, isCancelled: () -> Boolean, context: Context) {
    // The path is saved even when isCancelled is true; only the background update is skipped then.
    saveBackgroundPath(store, uri.toFile().path)
    if (!isCancelled()) {
        updateStageBackground(context, uri.toFile().path)
    }
}

/**
 * Plays three 1200 ms linear tweens, 3.6 s in all. Each frame passes its ratio and the number of
 * tweens still remaining (3, 2, then 1) to the character, and after the last one the scene moves
 * to START_WAITING.
 */
suspend fun playWakeupAnimation(view: DisplayView, scene: WakeupScene, character: CharacterView) {
    var remaining = 3
    while (remaining > 0) {
        view.tween(time = TimeSpan.fromMilliseconds(1200), easing = Easing.LINEAR) { ratio ->
            character.onWakeupProgress(ratio, remaining)
        }
        if (--remaining <= 0) {
            scene.state.setStep(WakeupStep.START_WAITING)
        }
    }
}

suspend fun openExternalLink(viewModel: MailViewModel, context: Context, url: String) {
    // The link opens only from the privacy agreement callback; an exception thrown while this runs
    // is swallowed.
    runCatching {
        viewModel.privacyApi.checkAgreeWithOnly(
            context,
            "activity-external",
            context.getString(R.string.user_external_link)
        ) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}

suspend fun exportImage(
    context: Context,
    source: ImageSource,
    onSuccess: (Uri) -> Unit,
    onFailure: (Throwable) -> Unit
) {
    // Exactly one of onSuccess or onFailure runs, depending on whether saveToGallery succeeded.
    val result = saveToGallery(context, source)
    result.onSuccess { onSuccess(it) }
    result.exceptionOrNull()?.let { onFailure(it) }
}

/**
 * Trims input and rejects a blank or unchanged nickname with a long toast before any request is
 * sent. Otherwise it sends the update: one callback reports false, and the other refreshes user
 * info before reporting true.
 */
suspend fun updateNickname(input: String, viewModel: PersonInfoViewModel, onResult: (Boolean) -> Unit) {
    val nickName = input.trim()
    if (nickName.isBlank()) {
        Toast.makeText(viewModel.getApplication<Application>(), R.string.user_nickname_null_tips, Toast.LENGTH_LONG).show()
        return
    }
    // Only the first emission of userInfo is read; a null info never matches, so the request goes
    // ahead.
    val info = viewModel.userInfo.firstOrNull()
    if (nickName == info?.nickName) {
        Toast.makeText(viewModel.getApplication<Application>(), R.string.user_nickname_same_tips, Toast.LENGTH_LONG).show()
        return
    }
    viewModel.launchRequest(
        viewModel.UpdateNickNameFreeTrial(),
        NicknameUpdate(nickName, okio.m_2.d),
        null,
        { onResult(false) },
        {
            viewModel.refreshUserInfo()
            onResult(true)
        }
    )
}

/**
 * Starts one async per item in this scope and waits for all of them. onLoaded calls may overlap on
 * the scope's dispatcher, and the first failure makes awaitAll throw.
 */
suspend fun CoroutineScope.loadWidgetPreviews(
    items: ArrayList<Pair<Int, File>>,
    context: Context,
    onLoaded: (Int, File) -> Unit
): List<Unit> =
    items.map { (index, file) ->
        async { onLoaded(index, file) }
    }.awaitAll()

suspend fun scrollToSelectedPage(pages: ArrayList<*>, pagerState: PagerState, selectedPage: State<Int>) {
    // An empty list returns before the pager is touched.
    if (pages.isEmpty()) return
    runCatching {
        // The selected index is clamped to the last page, so index 5 with 3 pages becomes 2.
        pagerState.l(min(selectedPage.value, pages.size - 1))
    }
}

suspend fun syncStageSwitches(context: Context, preferences: PreferenceSnapshot) {
    runCatching {
        val store = StageStores.get(context, StageStoreType.CONFIG)
        // firstOrNull reads only the current stored config; an empty flow gives null, which leaves
        // false as the last fallback for each switch.
        val config = store.dataStore.data.firstOrNull()
        // Stored preferences win over the current stage config
        val audio = preferences[StageKeys.AUDIO_ENABLE] ?: config?.audioEnable ?: false
        val protect = preferences[StageKeys.PROTECT_ENABLE] ?: config?.protectEnable ?: false
        // Both switches are written back in a single updateData call.
        store.dataStore.updateData {
            it.copy {
                audioEnable = audio
                protectEnable = protect
            }
        }
    }
}

/**
 * Turns Glide's callback-based load into a suspend call by handing the continuation to
 * ContinuationBitmapTarget. A throw while starting the load resumes the continuation with that
 * exception, and any failure makes the function return null.
 */
suspend fun loadBitmap(context: Context, url: String): Bitmap? = runCatching {
    suspendCoroutine<Bitmap> { continuation ->
        runCatching {
            Glide.with(context).asBitmap().load(url).into(ContinuationBitmapTarget(continuation))
        }.onFailure { continuation.resumeWithException(it) }
    }
}.getOrNull()

suspend fun cacheWidgetDutyConfig(
    viewModel: CharacterAppWidgetViewModel,
    cacheKey: String,
    config: DutyConfig
): Result<Unit> =
    runCatching {
        // Unlike the other cache helpers, no type is set on this entity; only the key and the JSON
        // value are stored.
        val entity = CacheBuilder().apply {
            setCacheKey(cacheKey)
            setCacheValue(viewModel.gson.toJson(config))
        }.build()
        viewModel.upsertCache(entity)
    }.onFailure { it.printStackTrace() }
