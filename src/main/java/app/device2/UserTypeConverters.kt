package app.device2

import android.content.Context
import android.media.CamcorderProfile
import android.net.Uri
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Pair

import androidx.fragment.app.g0_2
import androidx.fragment.app.i2_2

import app.assist.AccessibilityControllerHolder
import control.ComponentFactory
import tasks.CameraTaskListener
import app.camera.tasks.CodecStates
import app.core2.AppLog
import jsbridge.JsBridgeLogger
import loading.LoadingDetectionResult
import detection.LoadingOptions
import measurement.CalendarStyleKeys
import app.motion.CurveMath
import app.motion.Renderer
import app.motion.Vector3
import telemetry.GetDefaultCharacterReplyAdapter
import app.uicontext.UiContextUtil
import util.LoadingDetector
import window.CodeMessage
import geometry.Vector2

import cn.com.cyvera.assists.api.bean.CaptureData

import com.google.android.gms.internal.measurement.a7_2
import com.google.android.gms.internal.measurement.f9_2
import com.google.android.gms.internal.measurement.g4
import com.google.android.gms.internal.measurement.g9_2
import com.google.android.gms.internal.measurement.h9_2
import com.google.android.gms.internal.measurement.i9_2
import com.google.android.gms.internal.measurement.p7_2
import com.google.android.gms.internal.measurement.r6
import com.google.android.gms.internal.measurement.r7_2
import com.google.android.gms.internal.measurement.t6_2
import com.google.android.gms.internal.measurement.y6_2
import com.google.firebase.components.ComponentRegistrar

import com.soywiz.korio.lang.k_2

import components.BangumiItem
import components.ComponentDefinition

import adapter.MessageAdapter

import status.AchieveStatus

import opendevice.CompatImageLoader
import opendevice.GoodsCoinType
import opendevice.OpenDeviceConstants

import callback.ChatStreamCallback

import builder.BuilderTag

import types.AccompanyComponents
import types.ClothesIcons
import types.DownloadProgressEmitContinuation
import types.InitAgreementViewKt
import types.ProjectionUtils

import descriptor.TypeInfo
import attributes.TypeAttribute
import typeutil.TypeUtils
import screen.ScreenContext
import tracking.TelemetryFlusher
import prefs.SharedPrefsHelper
import video.VideoConstants
import oaid.OaidProxy
import stream.SourceInputStream

import extractor.ActivityPage
import extractor.BufferFactory
import extractor.CharacterClientMarker
import extractor.CompareInputs
import extractor.DefaultBuffer
import extractor.DurationSource

import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.Timer
import java.util.regex.Pattern
import java.util.zip.ZipFile

import kotlin.math.min

import task.AbstractTask

class UserTypeConverters(@JvmField val kind: Int) :
    i2_2,
    BangumiItem,
    k_2,
    OaidProxy,
    CodeMessage,
    CalendarStyleKeys,
    Renderer,
    BuilderTag,
    MessageAdapter,
    AbstractTask,
    GetDefaultCharacterReplyAdapter,
    ChatStreamCallback,
    CameraTaskListener,
    BufferFactory {

    constructor(context: Context) : this(0) {
        // Double-checked creation so concurrent constructors build at most one UiContextUtil
        // config.
        if (UiContextUtil.uiConfigInstance == null) {
            synchronized(UiContextUtil::class.java) {
                if (UiContextUtil.uiConfigInstance == null) {
                    UiContextUtil.uiConfigInstance = UiContextUtil(0)
                }
            }
        }
        // Every Throwable from the preference reads is swallowed, so this constructor never fails
        // here.
        try {
            // Runs only while sharedTag is empty. It is always assigned at the end of the block,
            // so later constructions skip it.
            if (TextUtils.isEmpty(UiContextUtil.sharedTag)) {
                SharedPrefsHelper.readString(context, "ek__id")?.let {
                    if (!TextUtils.isEmpty(it)) {
                        UiContextUtil.mirrorDigits(it)
                        TelemetryFlusher.flush()
                    }
                }
                val spf = context.applicationContext.getSharedPreferences(
                    "umeng_subprocess_info",
                    Context.MODE_PRIVATE
                )
                if (spf != null) {
                    spf.getString("ek__id", null)
                    TelemetryFlusher.flush()
                }
                UiContextUtil.sharedTag = UiContextUtil.mirrorDigits("1234567890")
                TelemetryFlusher.flush()
            }
        } catch (ignore: Throwable) {
        }
    }

    override fun asIdentifierService(binder: IBinder?): Any? {
        val constant = OpenDeviceConstants.value
        // A null binder yields null, not a proxy.
        if (binder == null) {
            return null
        }
        // A local object is returned only when the binder lives in this process. Otherwise the raw
        // binder is wrapped in a proxy for fetchOaidPair.
        val ii = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
        return if (ii != null && ii is GoodsCoinType) {
            ii
        } else {
            val proxy = CompatImageLoader()
            proxy.binder = binder
            proxy
        }
    }

    // The instance's kind selects which measurement flag is read
    override fun getFlagValue(): Any {
        return when (kind) {
            9 -> {
                p7_2.b.get()
                r7_2.b.a()
            }

            // Kinds 10 and 16 read a Long flag and narrow it to Int, keeping only the low 32 bits.
            10 -> {
                r6.b.get()
                (t6_2.T.a() as Long).toInt()
            }

            11 -> {
                r6.b.get()
                t6_2.L.a()
            }

            12 -> {
                r6.b.get()
                t6_2.M.a()
            }

            13 -> {
                y6_2.b.get()
                a7_2.a.a()
            }

            14 -> {
                y6_2.b.get()
                a7_2.b.a()
            }

            15 -> {
                f9_2.b.get()
                h9_2.a.a()
            }

            16 -> {
                r6.b.get()
                (t6_2.P.a() as Long).toInt()
            }

            else -> {
                g9_2.b.get()
                i9_2.d.a()
            }
        }
    }

    override fun wrapComponents(registrar: ComponentRegistrar): List<ComponentDefinition> {
        val list = ArrayList<ComponentDefinition>()
        // Output keeps registrar order. Unnamed components pass through unchanged. Named ones are
        // rebuilt with the same fields except the factory, which becomes a ComponentFactory
        // wrapping the original definition.
        for (component in registrar.components) {
            var definition = component
            val componentType = definition.name
            if (componentType != null) {
                val factory = ComponentFactory(6, componentType, definition)
                definition = ComponentDefinition(
                    componentType,
                    definition.providedTypes,
                    definition.dependencies,
                    definition.instantiation,
                    definition.type,
                    factory,
                    definition.publishedEvents
                )
            }
            list.add(definition)
        }
        return list
    }

    override fun onSurfaceCallback(x: ActivityPage) {}

    override fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }

    override fun getDefaultDuration(source: DurationSource): Long {
        return -1
    }

    override fun createTimeout(): ActivityPage {
        // The argument equals Long.MIN_VALUE + 1.
        return CompareInputs(-9223372036854775807L)
    }

    override fun applyPositionDelta(
        position: Vector2, values: FloatArray, t0: Float, t1: Float, t2: Float, t3: Float,
        start: Vector3, end: Vector3, reverse: Boolean, scale: Float
    ) {
        // Only y changes. For example, an interpolated 0.5 with scale 2 adds 1.0 to position.y.
        position.y += CurveMath.interpolate(t0, t1, t2, start.x, start.y, start.z, reverse) * scale
    }

    override fun onChanged(o: Any) {}

    override fun onTimestamp(l: Long) {}

    suspend fun detectLoadingState(screen: ScreenContext): LoadingDetectionResult {
        val level = AppLog.logLevel
        AppLog.info("LoadingStateDetector", "detectLoadingState $screen")
        var isLoading = false
        var confidence = 0.0f
        val reasons = ArrayList<String>()
        try {
            // A null capture fails the !! inside this try. Detection then becomes null, and the
            // result is not loading, with confidence 0 and no reasons.
            val detection = try {
                LoadingDetector.detect(
                    (AccessibilityControllerHolder.captureScreenshotImage(
                        false,
                        false,
                        false,
                        true,
                        false,
                        false,
                        false
                    ) as CaptureData?)!!.imageBitmap, screen, LoadingOptions()
                )
            } catch (e2: Exception) {
                null
            }
            detection?.let {
                isLoading = detection.isLoading
                reasons.add(detection.details)
                confidence = detection.confidence
            }
        } catch (e: Exception) {
            confidence = 0.0f
        }
        // Caps confidence at 1, so 1.3 becomes 1.0. Values below 0 are not raised.
        return LoadingDetectionResult(isLoading, min(confidence, 1.0f), reasons)
    }

    override fun onFailure(e: Exception) {}

    override fun readFirstLine(uri: Uri, input: SourceInputStream): Any {
        // Only the first line is read. An empty stream passes null to parseLine.
        return VideoConstants.parseLine(BufferedReader(InputStreamReader(input)).readLine())
    }

    override fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    override fun onReset() {}

    override fun createBuffer(i: Int, i2: Int): CharacterClientMarker {
        return DefaultBuffer()
    }

    override fun isStringOrNull(o: Any?): Boolean {
        // Null counts as a match.
        return o is String || o == null
    }

    @Throws(RemoteException::class)
    override fun fetchOaidPair(o: Any?): Any? {
        val service = o as GoodsCoinType? ?: return null
        // The service must be the CompatImageLoader proxy built by asIdentifierService, because
        // only that type carries the binder. Any other GoodsCoinType fails this cast.
        val binder = (service as CompatImageLoader).binder
        var string: String? = null
        var z = false
        // Two separate transactions on the same binder. Code 1 replies with a string and code 2
        // with an int that is read as a boolean (non-zero means true). Each uses fresh parcels
        // because the first pair is recycled in its finally block.
        var parcel = Parcel.obtain()
        var parcel2 = Parcel.obtain()
        try {
            parcel.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
            binder.transact(1, parcel, parcel2, 0)
            // Rethrows an exception reported by the remote side before the reply is read, so
            // string and z keep their defaults only if this throws.
            parcel2.readException()
            string = parcel2.readString()
        } finally {
            parcel2.recycle()
            parcel.recycle()
        }
        parcel = Parcel.obtain()
        parcel2 = Parcel.obtain()
        try {
            parcel.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
            binder.transact(2, parcel, parcel2, 0)
            parcel2.readException()
            z = parcel2.readInt() != 0
        } finally {
            parcel2.recycle()
            parcel.recycle()
        }
        return Pair<String?, Boolean>(string, z)
    }

    companion object {
        @JvmField
        var instance: UserTypeConverters? = null

        @JvmField
        var timer: Timer? = null

        @JvmField
        var state = 1

        @JvmField
        val lock = AchieveStatus(1)

        /**
         * Kind 27 matches no branch in getFlagValue, so this instance reads the else flag.
         */
        @JvmField
        val fallback = UserTypeConverters(27)

        @JvmField
        var enabled = true

        @JvmStatic
        fun getInstance(context: Context): UserTypeConverters {
            // Double-checked under the class lock, so the Context constructor runs at most once
            // while instance is set.
            return instance ?: synchronized(UserTypeConverters::class.java) {
                instance ?: UserTypeConverters(context).apply { instance = this }
            }
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // Null is ignored, and close failures are discarded only when they are IOExceptions.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                }
            }
        }

        @JvmStatic
        fun projectErased(
            typeInfo: TypeInfo,
            typeAttr: TypeAttribute,
            typeParameterUpperBoundEraser: AccompanyComponents,
            erasedUpperBound: DownloadProgressEmitContinuation
        ): InitAgreementViewKt {
            var taInv: TypeAttribute
            // A non-default attribute is replaced by its flags-1 variant before its ordinal is
            // checked.
            taInv = if (!typeAttr.isDefault) {
                typeAttr.withFlags(1)
            } else typeAttr
            when (CodecStates.ordinalOf(taInv.flags)) {
                0, 1 -> {
                    var flag = true
                    // Kinds 1 and 3 continue and kind 2 returns the owner's default type. Any
                    // other kind throws.
                    when (typeInfo.kind()) {
                        1, 3 -> {}
                        2 -> {
                            flag = false
                        }

                        else -> throw NullPointerException()
                    }
                    if (!flag) {
                        return ClothesIcons(
                            1,
                            TypeUtils.ownerOf(typeInfo).defaultType()
                        )
                    }
                    // A bound whose constructor has parameters is returned as kind 3. Otherwise
                    // the type is projected with the adjusted attribute.
                    return if (erasedUpperBound.constructor.parameters.isNotEmpty()) {
                        ClothesIcons(3, erasedUpperBound)
                    } else ProjectionUtils.project(typeInfo, taInv)
                }

                // Ordinal 2 returns the erased bound directly. Ordinals above 2 throw.
                2 -> return ClothesIcons(1, erasedUpperBound)

                else -> throw g0_2(0)
            }
        }

        @JvmStatic
        fun findLibraryEntry(context: Context, libraryName: String, abiDirs: Array<String>): g4? {
            val apkPaths = getApkPaths(context)
            for (apkPath in apkPaths) {
                var i = 0
                var zipFile: ZipFile? = null
                // Up to five attempts to open the APK
                while (i < 5) {
                    try {
                        // Mode 1 is ZipFile.OPEN_READ.
                        zipFile = ZipFile(File(apkPath), 1)
                        break
                    } catch (e: IOException) {
                        i++
                    }
                }
                // If all five opens failed, this APK is skipped.
                if (zipFile != null) {
                    // The search over every ABI directory is repeated up to five times, with the
                    // first match returning.
                    for (attempt in 0..4) {
                        var index = 0
                        while (index < abiDirs.size) {
                            val abiDir = abiDirs[index]
                            val separatorChar = File.separatorChar
                            val entryName =
                                "lib$separatorChar$abiDir$separatorChar$libraryName"
                            JsBridgeLogger.debugFormat(
                                "Looking for %s in APK %s...",
                                arrayOf<Any>(entryName, apkPath)
                            )
                            val entry = zipFile.getEntry(entryName)
                            if (entry != null) {
                                // The zip stays open on success. The returned g4 holds it and the
                                // entry, so the caller owns closing it.
                                val g = g4('\u0000', 8)
                                g.b = zipFile
                                g.c = entry
                                return g
                            }
                            index++
                        }
                    }
                    // Reached only when no ABI directory held the library.
                    try {
                        zipFile.close()
                    } catch (e: IOException) {
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun findLibraryNames(context: Context, libraryName: String): Array<String> {
            val separatorChar = File.separatorChar
            // Group 1 captures the single path segment between "lib" and the library name. For
            // libfoo.so and entry lib/arm64-v8a/libfoo.so, group 1 is arm64-v8a.
            val pattern =
                Pattern.compile("lib$separatorChar([^\\" + separatorChar + "]*)" + separatorChar + libraryName)
            // The set drops ABIs repeated across split APKs. Result order is unspecified.
            val names = HashSet<String>()
            val apkPaths = getApkPaths(context)
            for (apkPath in apkPaths) {
                val zipFile: ZipFile
                try {
                    // APKs that cannot be opened are skipped silently.
                    zipFile = ZipFile(File(apkPath), 1)
                } catch (e: IOException) {
                    continue
                }
                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val matcher = pattern.matcher(entries.nextElement().name)
                    if (matcher.matches()) {
                        names.add(matcher.group(1)!!)
                    }
                }
            }
            return names.toTypedArray()
        }

        @JvmStatic
        fun getApkPaths(context: Context): Array<String> {
            val applicationInfo = context.applicationInfo
            val splitSourceDirs = applicationInfo.splitSourceDirs
            // The base APK comes first, then splits in their given order. Two splits give an array
            // of three.
            if (splitSourceDirs != null && splitSourceDirs.isNotEmpty()) {
                val paths = Array(splitSourceDirs.size + 1) { "" }
                paths[0] = applicationInfo.sourceDir
                System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.size)
                return paths
            }
            // With no splits, only the base APK path is returned.
            return arrayOf(applicationInfo.sourceDir)
        }
    }
}
