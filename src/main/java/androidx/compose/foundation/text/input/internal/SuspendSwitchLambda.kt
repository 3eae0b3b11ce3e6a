/*
 * Runs one of thirty small coroutine bodies behind a single two-argument suspend function type,
 * and caseIndex picks which one. An instance holds up to three captured values. invoke makes a
 * fresh copy through create, which for cases 0, 6, 7 and 9 binds the invoke argument as receiver,
 * and then runs invokeSuspend, where each case casts the captured values to the types it needs.
 * The bodies start view-model requests whose results go to WorkStateLambda or DispatchLambda
 * together with Compose states, decode images, rebuild stage configuration, group life records
 * into dated sections and refresh widget lists. Most bodies return Unit; case 9 returns a config
 * and case 11 a decoded bitmap.
 */
package androidx.compose.foundation.text.input.internal

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.atlas.ui.AtlasCategory
import app.play.work.WorkStateLambda
import camera.CameraHolder
import camera.CameraStatus
import clothes.ClothesItem
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.obvinor.app.feature.home.ui.HomeViewModel
import com.obvinor.app.feature.life.ui.LifeViewModel
import com.obvinor.app.feature.user.ui.atlas.AtlasViewModel
import com.obvinor.app.feature.user.ui.atlas.birthday.BirthdayCardViewModel
import com.obvinor.app.feature.user.ui.atlas.birthday.BirthdayDetailViewModel
import com.obvinor.app.feature.user.ui.atlas.character.CharacterViewModel
import com.obvinor.app.feature.user.ui.atlas.clothes.ClothesViewModel
import com.obvinor.app.lib.api.EffectAchieveScalar
import com.obvinor.app.lib.api.EffectMaterialScalar
import com.obvinor.app.lib.api.EffectOverflowScalar
import com.obvinor.app.lib.api.effect.reward.RewardViewModel
import com.obvinor.app.lib.graph.event.StageEvent
import com.obvinor.app.lib.module.NavigationModule
import com.obvinor.app.lib.stage.api.StageConfig
import com.obvinor.app.lib.stage.api.StageConfigKt
import com.obvinor.app.lib.stage.api.StageTransform
import com.obvinor.app.lib.stage.api.StageTransformKt
import com.obvinor.app.lib.stage.server.unit.Actor
import com.obvinor.app.lib.widget.AppWidgetRepository
import com.obvinor.app.lib.widget.ObvinorAppWidgetImpl
import com.obvinor.app.lib.widget.WidgetMode
import com.obvinor.app.lib.widget.WidgetSource
import com.obvinor.mimikkoui.R
import app.support.ConfigIdUtil
import achievement.title.DispatchLambda
import effect.EffectHolder
import effect.EffectTarget
import gesture.GestureLambda
import holder.ViewModelHolder
import items.LifeViewModelHolder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import life.LifeRecord
import nav.NavHolder
import app.settings.ui.ActionRunner
import pager.Pager
import pending.PendingAction
import app.travel.PipelineLambda
import app.util2.EffectUtils
import scalar.ListScalarMetasRequest
import scalar.ScalarMeta
import section.LifeSection
import widgets.WidgetEnable

/** Suspend lambda shared by many call sites; [caseIndex] selects the body that runs. */
class SuspendSwitchLambda(
    @JvmField public var receiver: Any?,
    @JvmField public val firstArg: Any?,
    @JvmField public val secondArg: Any?,
    completion: Continuation<Any?>?,
    @JvmField public val caseIndex: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Leaves receiver null, which fits only the cases whose create takes the receiver from the
     * invoke argument (0, 6, 7 and 9); every other case reads receiver from the primary
     * constructor.
     */
    constructor(firstArg: Any?, secondArg: Any?, completion: Continuation<Any?>?, caseIndex: Int) :
        this(null, firstArg, secondArg, completion, caseIndex)

    /**
     * Copies this lambda for one run and keeps firstArg, secondArg and the case. Cases 0, 6, 7 and
     * 9 replace receiver with the invoke argument, and all others keep the captured receiver. Any
     * index outside 0 to 28, negatives included, becomes 29, which invokeSuspend runs through its
     * else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (caseIndex) {
        // The invoke argument (a CoroutineScope for case 0) becomes receiver.
        0 -> SuspendSwitchLambda(value, firstArg, secondArg, completion as Continuation<Any?>, 0)
        1 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 1)
        2 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 2)
        3 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 3)
        4 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 4)
        5 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 5)
        // Cases 6 and 7 check the bound scope's isActive before touching the view.
        6 -> SuspendSwitchLambda(value, firstArg, secondArg, completion as Continuation<Any?>, 6)
        7 -> SuspendSwitchLambda(value, firstArg, secondArg, completion as Continuation<Any?>, 7)
        8 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 8)
        // The invoke argument is the baseline StageConfig that case 9 edits.
        9 -> SuspendSwitchLambda(value, firstArg, secondArg, completion as Continuation<Any?>, 9)
        10 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 10)
        11 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 11)
        12 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 12)
        13 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 13)
        14 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 14)
        15 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 15)
        16 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 16)
        17 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 17)
        18 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 18)
        19 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 19)
        20 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 20)
        21 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 21)
        22 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 22)
        23 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 23)
        24 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 24)
        25 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 25)
        26 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 26)
        27 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 27)
        28 -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 28)
        else -> SuspendSwitchLambda(receiver, firstArg, secondArg, completion as Continuation<Any?>, 29)
    }

    /**
     * p2 must be the caller's continuation. Each call gets its own instance from create, so two
     * runs never share a receiver. No body calls a suspending function, so invokeSuspend returns
     * the final value at once: Unit, a config or a bitmap.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<Any?>) as SuspendSwitchLambda).invokeSuspend(Unit)
    }

    /**
     * Each case casts the captured values to its own types, so a value of the wrong type fails
     * with ClassCastException only when that case runs. The result parameter is not read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        // Every index from 0 to 28 has its own branch, and else handles 29.
        when (caseIndex) {
            0 -> {
                val cs = receiver as CoroutineScope
                val c = firstArg as c1_2
                val r = c.r
                val d = secondArg as androidx.compose.ui.input.pointer.d0_2
                // g is built once and shared by the second and third launched coroutines.
                val g = androidx.compose.animation.core.g_2(4, r, c)
                // With UNDISPATCHED, each launched block runs on the current thread until its
                // first suspension, so all three start in this order before this body returns.
                val start = CoroutineStart.UNDISPATCHED
                cs.launch(start = start, block = a1_2(r, d, null, 0) as suspend CoroutineScope.() -> Unit)
                cs.launch(
                    start = start,
                    block = androidx.compose.animation.core.h_2(c, r, d, g, null, 4) as suspend CoroutineScope.() -> Unit
                )
                cs.launch(start = start, block = GestureLambda(r, d, g, null, 11) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            5 -> {
                val holder = receiver as LifeViewModelHolder
                // An empty snapshot skips the callback. Otherwise the callback always runs, and
                // gets null when no item matches the selected code.
                if (!holder.snapshot().isEmpty()) {
                    val model = secondArg as LifeViewModel
                    // On duplicate codes, the first matching item is the one passed on.
                    val selected = holder.snapshot().c.firstOrNull {
                        (it as ClothesItem).code == model.getSelectedClothesCode()
                    }
                    (firstArg as (Any?) -> Unit).invoke(selected)
                }
                return Unit
            }
            6 -> {
                val settlement = secondArg as com.canhub.cropper.a_2
                // The view is looked up only while the bound scope is still active; a cancelled
                // scope leaves view null.
                val view = if ((receiver as CoroutineScope).isActive) {
                    (firstArg as com.canhub.cropper.b_2).b.get() as CropImageView?
                } else {
                    null
                }
                // canApply records whether a view received the result. If none did, a_4 is
                // recycled at the end.
                val canApply = view != null
                if (view != null) {
                    view.L = null
                    view.i()
                    val listener = view.B
                    // The listener is optional. When set, it gets the uri, the error and the
                    // sample size from the settlement.
                    if (listener != null) {
                        val uri = settlement.b
                        val error = settlement.c
                        view.cropPoints
                        view.cropRect
                        view.wholeImageRect
                        view.rotatedDegrees
                        val sampleSize = settlement.d
                        (listener as CropImageActivity).h(uri, error, sampleSize)
                    }
                }
                if (!canApply) {
                    settlement.a_4?.recycle()
                }
                return Unit
            }
            7 -> {
                val s = secondArg as com.canhub.cropper.c_2
                val view = if ((receiver as CoroutineScope).isActive) {
                    (firstArg as com.canhub.cropper.d_2).e.get() as CropImageView?
                } else {
                    null
                }
                val canApply = view != null
                if (view != null) {
                    view.K = null
                    view.i()
                    val error = s.g
                    // Only an error-free result is copied onto the view (j, l, m, then g). The
                    // listener below is told in both cases.
                    if (error == null) {
                        view.j = s.d
                        view.l = s.e
                        view.m = s.f
                        view.g(s.b, 0, s.a_4, s.c, s.d)
                    }
                    val listener = view.A
                    if (listener != null) {
                        val cropActivity = listener as CropImageActivity
                        if (error == null) {
                            // A null configured rect leaves the crop rect as loaded.
                            val rect = cropActivity.cropImageOptions.U
                            if (rect != null) {
                                cropActivity.c?.cropRect = rect
                            }
                            val degrees = cropActivity.cropImageOptions.V
                            // Rotation is applied only for positive degrees, so 0 or a negative
                            // value keeps the loaded rotation.
                            if (degrees > 0) {
                                cropActivity.c?.rotatedDegrees = degrees
                            }
                            // g() runs right after loading only when l1 is set.
                            if (cropActivity.cropImageOptions.l1) {
                                cropActivity.g()
                            }
                        } else {
                            // On error the listener gets a null uri and a sample size of 1.
                            cropActivity.h(null, error, 1)
                        }
                    }
                }
                // With no view, s.b is recycled here.
                if (!canApply) {
                    s.b?.recycle()
                }
                return Unit
            }
            9 -> {
                val baseline = receiver as StageConfig
                // A null actor code means there is no key to match, so the baseline is returned
                // unchanged.
                val actorCode = (firstArg as Actor).characterOrShow
                if (actorCode != null) {
                    val e = secondArg as StageEvent
                    val cfgB = baseline.toBuilder()
                    val cfg = StageConfigKt.Dsl._create(cfgB)
                    val transforms = cfg.transforms
                    // idx stays -1 when no transform has this code. With duplicate codes, only the
                    // first one is found and replaced.
                    var idx = -1
                    run {
                        var i = 0
                        while (i < transforms.size) {
                            if (transforms[i].code == actorCode) { idx = i; break }
                            i++
                        }
                    }
                    with(cfg) {
                        if (idx >= 0) {
                            // Replace the matrix of the actor's existing transform
                            this.transforms[idx] = StageTransformKt.Dsl._create(this.transforms[idx].toBuilder()).apply {
                                // Clearing first replaces the matrix instead of extending it: an
                                // old 9-value matrix plus 9 new values would otherwise give 18.
                                matrix.clear()
                                matrix.addAll(e.transform.matrixList)
                            }._build()
                        } else {
                            // A new actor's transform is appended, so existing entries keep their
                            // positions.
                            this.transforms.add(StageTransformKt.Dsl._create(StageTransform.newBuilder()).apply {
                                code = actorCode
                                matrix.addAll(e.transform.matrixList)
                            }._build())
                        }
                    }
                    return cfg._build()
                }
                return baseline
            }
            11 -> {
                // Decoding is tried twice. The first try sets inPremultiplied from format.b, or
                // true when that is null. The second uses fresh Options at their defaults. The
                // first non-null bitmap is returned, and only two failures reach the throw.
                val values = listOf(true, false)
                run {
                    var i = 0
                    while (i < values.size) {
                        val premultiply = values[i]
                        i += 1
                        val bytes = receiver as ByteArray
                        val opts = android.graphics.BitmapFactory.Options()
                        val format = firstArg as com.soywiz.korim.format.o_2
                        val targetSize = secondArg as com.soywiz.korma.geom.b0_2
                        if (premultiply) {
                            opts.inPremultiplied = format.b ?: true
                        }
                        // A bounds-only decode reads the source size without decoding pixels. If
                        // the header can't be read, the sizes stay negative, the loop below does
                        // not run and sampling stays 1.
                        val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
                        var w1 = bounds.outWidth
                        var h1 = bounds.outHeight
                        // Targets are clamped to at least 1 pixel. With a negative target, the
                        // halving loop would never end.
                        val w2 = Math.max(1, targetSize.a.toInt())
                        val h2 = Math.max(1, targetSize.b.toInt())
                        var samplingSize = 1
                        // Halves until both sides fit, doubling the sample size each time. For
                        // example, 4000x3000 to 1000x1000 goes 2000x1500 (2), then 1000x750 (4),
                        // so inSampleSize is 4.
                        while (w1 > w2 || h1 > h2) {
                            w1 /= 2
                            h1 /= 2
                            samplingSize *= 2
                        }
                        opts.inSampleSize = samplingSize
                        val bitmap = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
                        if (bitmap != null) return bitmap
                    }
                }
                throw IllegalStateException("Couldn't decode image")
            }
            13 -> {
                (receiver as EffectHolder).register(firstArg as EffectTarget, secondArg as androidx.compose.ui.layout.m_2)
                return Unit
            }
            15 -> {
                val displayed = (firstArg as State<Boolean?>).value
                // Null counts as displayed; only an explicit false skips the reset. On reset, the
                // counter goes to 0 before the optional callback runs.
                if (displayed != false) {
                    (secondArg as MutableState<Int>).value = 0
                    (receiver as (() -> Unit)?)?.invoke()
                }
                return Unit
            }
            16 -> {
                val id = receiver as String
                // context is this coroutine's own context. A cancelled coroutine or a blank id,
                // such as "" or "  ", sends no request.
                if (context.isActive && !id.isBlank()) {
                    (firstArg as BirthdayDetailViewModel).getDetailInfo(
                        id, WorkStateLambda(9, secondArg as MutableState<Any?>)
                    )
                }
                return Unit
            }
            17 -> {
                val inputId = firstArg as State<String>
                // The id is read from the state at run time, once for the check and again for the
                // request.
                if (context.isActive && !inputId.value.isBlank()) {
                    (receiver as BirthdayDetailViewModel).getDetailInfo(
                        inputId.value, WorkStateLambda(10, secondArg as MutableState<Any?>)
                    )
                }
                return Unit
            }
            18 -> {
                val inputId = firstArg as State<String>
                if (context.isActive && !inputId.value.isBlank()) {
                    (receiver as BirthdayCardViewModel).getDetailInfo(
                        inputId.value, WorkStateLambda(11, secondArg as MutableState<Any?>)
                    )
                }
                return Unit
            }
            // The pair is stored target first, then the string, which reverses the argument order.
            19 -> {
                (receiver as EffectHolder).pending.value = Pair(secondArg as EffectTarget, firstArg as String)
                return Unit
            }
            20 -> {
                val id = receiver as String
                if (context.isActive && !id.isBlank()) {
                    (firstArg as CharacterViewModel).getCharacter(id, WorkStateLambda(13, secondArg as MutableState<Any?>))
                }
                return Unit
            }
            21 -> {
                // Adds item sizes plus 88dp in pixels. For example, sizes 100 and 200 at density 2
                // give 300 + 176 = 476f.
                var target = 0
                for (item in (receiver as NavHolder).layout().items) {
                    target += item.size
                }
                (secondArg as MutableState<Float>).value =
                    target + (firstArg as Density).run { 88.dp.toPx() }
                return Unit
            }
            22 -> {
                val id = receiver as String
                if (context.isActive && !id.isBlank()) {
                    (firstArg as ClothesViewModel).getCharacter(id, WorkStateLambda(18, secondArg as MutableState<Any?>))
                }
                return Unit
            }
            23 -> {
                val inputId = firstArg as State<String>
                // Unlike the neighbouring fetch cases, this one checks only for a blank id, not
                // isActive.
                if (!inputId.value.isBlank()) {
                    (receiver as ClothesViewModel).getDetailInfo(
                        inputId.value, WorkStateLambda(19, secondArg as MutableState<Any?>)
                    )
                }
                return Unit
            }
            24 -> {
                // Each step can stop the request: a null scalar, a null achieve id, or an id like
                // "abc" that toLongOrNull can't parse sends nothing.
                if (context.isActive) {
                    (receiver as EffectAchieveScalar?)?.let { scalar ->
                        scalar.getAchieveId()?.let { code ->
                            code.toLongOrNull()?.let { aid ->
                                (firstArg as RewardViewModel).getAchieveMetas(
                                    aid, WorkStateLambda(21, secondArg as MutableState<Any?>)
                                )
                            }
                        }
                    }
                }
                return Unit
            }
            25 -> {
                // A null material sends nothing. Otherwise the material is wrapped by
                // ConfigIdUtil.wrap before the request.
                if (context.isActive) {
                    (receiver as EffectMaterialScalar?)?.let { material ->
                        (firstArg as RewardViewModel).getScalarMetas(
                            ConfigIdUtil.wrap(material),
                            onResult = WorkStateLambda(22, secondArg as MutableState<Any?>)
                        )
                    }
                }
                return Unit
            }
            26 -> {
                if (context.isActive) {
                    // The same overflow list goes to the request and into DispatchLambda,
                    // alongside the state secondArg.
                    val overflow = firstArg as List<EffectOverflowScalar>
                    (receiver as RewardViewModel).getOverflowScalarMetas(
                        overflow, DispatchLambda(20, overflow, secondArg as MutableState<Any?>)
                    )
                }
                return Unit
            }
            27 -> {
                if (context.isActive) {
                    // materials goes to the request and, after the snapshot list, into
                    // DispatchLambda.
                    val materials = firstArg as List<EffectMaterialScalar>
                    (receiver as RewardViewModel).getScalarMetas(
                        materials,
                        onResult = DispatchLambda(21, secondArg as SnapshotStateList<Any?>, materials)
                    )
                }
                return Unit
            }
            28 -> {
                run {
                    val scalars = receiver as List<EffectOverflowScalar>
                    // Null codes become empty strings. The request lists all sources and then all
                    // targets, so two scalars give four metas in the order s1, s2, t1, t2.
                    val sources = scalars.map { ScalarMeta(it.getSourceMaterialCode() ?: "", it.getSourceScalarCode() ?: "") }.toList()
                    val targets = scalars.map { ScalarMeta(it.getTargetMaterialCode() ?: "", it.getTargetScalarCode() ?: "") }.toList()
                    val model = firstArg as RewardViewModel
                    EffectUtils.launchCall(
                        model,
                        model.ListScalarMetasRewards(),
                        ListScalarMetasRequest(sources + targets),
                        null,
                        PipelineLambda(secondArg as (Any?) -> Unit, null, 14),
                        12
                    )
                }
                return Unit
            }
            1 -> {
                (receiver as SnapshotStateList<Any?>).apply {
                    // Clearing first means the list holds only this run's sections, never earlier
                    // ones.
                    clear()
                    val records = (firstArg as State<*>).value as List<*>
                    val dayMillis = 86_400_000.toLong()
                    // LinkedHashMap keeps days in first-seen order, so sections follow the order
                    // of the records.
                    val byDay = LinkedHashMap<Long, ArrayList<LifeRecord>>()
                    for (element in records) {
                        val record = element as LifeRecord
                        // Integer division gives the whole days since the epoch in the default
                        // time zone, after shifting the timestamp by that zone's offset.
                        val day = (record.timestamp + TimeZone.getDefault().getOffset(record.timestamp)) / dayMillis
                        val bucket = byDay.getOrPut(day) { ArrayList() }
                        bucket.add(record)
                    }
                    val appContext = secondArg as Context
                    addAll(byDay.map { (day, items) ->
                        val now = Calendar.getInstance()
                        val date = Calendar.getInstance().apply {
                            timeZone = TimeZone.getDefault()
                            // The bucket's first record is compared below using the default time
                            // zone.
                            timeInMillis = items[0].timestamp
                        }
                        // Same year and same day of year gives "today", and same year one day
                        // earlier gives "yesterday". Everything else, including a December 31
                        // record seen on January 1, uses the pattern format.
                        val title = when {
                            now[Calendar.YEAR] == date[Calendar.YEAR] && now[Calendar.DAY_OF_YEAR] == date[Calendar.DAY_OF_YEAR] -> appContext.getString(R.string.life_today)
                            now[Calendar.YEAR] == date[Calendar.YEAR] && now[Calendar.DAY_OF_YEAR] - date[Calendar.DAY_OF_YEAR] == 1 -> appContext.getString(R.string.life_yesterday)
                            else -> {
                                // The pattern and locale are read anew for each section.
                                val sDF = SimpleDateFormat(appContext.getString(R.string.life_subtitle_pattern), Locale.getDefault())
                                sDF.format(date.time)
                            }
                        }
                        LifeSection(title, items)
                    })
                }
                return Unit
            }
            2 -> {
                if (context.isActive) {
                    val snapshot = (receiver as LifeViewModelHolder).snapshot()
                    // getOrNull means a current page past the end of the snapshot skips the
                    // callback.
                    snapshot.getOrNull((firstArg as Pager).currentPage())?.let { result ->
                        (secondArg as (Any?) -> Unit).invoke(result)
                    }
                }
                return Unit
            }
            3 -> {
                if (context.isActive) {
                    // The action is handled only while the coroutine is active and the flag is
                    // true.
                    if ((secondArg as State<Boolean>).value) {
                        (receiver as ViewModelHolder).handle(firstArg as PendingAction)
                    }
                }
                return Unit
            }
            4 -> {
                // Exactly one of the two flags is set to true. Neither is ever reset to false
                // here.
                if (CameraStatus.isReady((receiver as CameraHolder).status())) {
                    (secondArg as MutableState<Boolean>).value = true
                } else {
                    (firstArg as MutableState<Boolean>).value = true
                }
                return Unit
            }
            8 -> {
                if ((receiver as State<*>).value != null) {
                    firstArg as NavigationModule
                    secondArg as androidx.navigation.f0_2
                }
                return Unit
            }
            10 -> {
                val holder = firstArg as AppWidgetRepository
                val sources = holder.entries
                val impl = holder.source
                // A null mode lists all widgets, and a mode restricts the list to
                // widgetsFor(mode).
                val mode = receiver as WidgetMode?
                val supported = if (mode == null) {
                    (impl as ObvinorAppWidgetImpl).allWidgets()
                } else {
                    (impl as ObvinorAppWidgetImpl).widgetsFor(mode)
                }
                val enables = holder.enables
                val enableList = enables.findEnableList()
                // Keeps enabled entries, in enable-list order, whose type matches the first
                // element of a supported pair.
                val filteredSupported = enableList.filter {
                    val enabledType = (it as WidgetEnable).type
                    supported.firstOrNull { entry ->
                        entry.first == enabledType
                    } != null
                }.map { it as WidgetEnable }
                // Pairs each kept entry with the first supported source of the same type.
                val combined = filteredSupported.map { enable ->
                    Pair(
                        enable,
                        supported.map { it.second as WidgetSource }.first { source ->
                            source.type == enable.type
                        },
                    )
                }
                // Clearing before addAll replaces the entries entirely, and the runner is invoked
                // only after the list is updated.
                sources.clear()
                sources.addAll(combined)
                (secondArg as ActionRunner).invoke()
                return Unit
            }
            12 -> {
                // The request is sent only while the coroutine is active.
                if (context.isActive) {
                    (receiver as AtlasViewModel).getTotalProgressByCode(
                        firstArg as AtlasCategory, false, WorkStateLambda(
                            7,
                            secondArg as MutableState<Any?>
                        )
                    )
                }
                return Unit
            }
            14 -> {
                val stateValue = (secondArg as State<Pair<Any?, Any?>?>).value
                // The callback runs only when the stored pair's first element equals receiver, and
                // it gets the second element.
                if (stateValue != null && stateValue.first == receiver) {
                    (firstArg as ((Any?) -> Unit)?)?.invoke(stateValue.second)
                }
                return Unit
            }
            else -> {
                (firstArg as MutableState<Boolean>).value = (receiver as HomeViewModel).getShowPermissionNotify()
                // The first state always takes the current flag. The second is only ever set to
                // true, never back to false.
                if ((firstArg as MutableState<Boolean>).value) {
                    (secondArg as MutableState<Boolean>).value = true
                }
                return Unit
            }
        }
    }
}
