/*
 * Wraps one object in target and tags it with an integer type, then serves many unrelated
 * interfaces whose methods each cast target to the kind of object they need. Those kinds include
 * an HTTP request context, an animation cache, views and list animators, a media codec, camera
 * packets, a spring animation spec, a byte-string stack, coroutine continuations, metadata
 * readers, and a GaloisField solver used by a two-dimensional symbol decoder. Each constructor
 * fixes type and builds or stores target, so an instance works only through the methods that match
 * what it was built with; any other method fails at its cast. Most interface methods are thin
 * forwards, while sendHttpRequest, decodeMatrix, convertNonJpegImage and appendByteString hold the
 * real logic. Among the methods, only toString reads type.
 */
package app.wrapper

import analytics.LogLevelSwitch
import analytics.MeasurementService
import analytics.RequestListener
import analytics.UploadScheduler
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.media.MediaCodec
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.compose.animation.core.s2_2
import androidx.compose.animation.core.t_2
import androidx.compose.animation.core.u2_2
import androidx.compose.animation.core.u_2
import androidx.constraintlayout.compose.h0_2
import androidx.constraintlayout.compose.i0_2
import androidx.constraintlayout.compose.j0
import androidx.fragment.app.g0_2
import androidx.recyclerview.widget.RecyclerView
import aggregate.Reducer
import applog.Engine
import applog.IoUtils
import applog.JsonUtils
import applog.RequestException
import blocks.DataChunk
import bridge.BridgeTarget
import buffers.SizedBuffer
import bytes.ByteData
import bytes.Rope
import camerapacket.Packet
import capture.ProcessingInput
import codec.CodecBridge
import com.canhub.cropper.e_2
import com.google.protobuf.InvalidProtocolBufferException
import com.obvinor.app.lib.stage.api.StageConfig
import com.soywiz.korev.v_2
import common.ValueBox
import composition.CompositionFactory
import composition.ParseResult
import concurrent.HandlerExecutor
import config.LoaderConfig
import conversion.CodecFailed
import core.Component
import crypto.CryptoData
import datastore.CorruptDataException
import datastore.ValueSerializer
import di.InstanceFactory
import diagnostics.Logger2
import app.task.TaskRunnable
import eccblocks.BlockSet
import enums.EnumOrdinals
import exifio.ExifReader
import focus.FocusTask
import format.FormatSpec
import galois.GaloisField
import galois.SolveException
import headers.ArrayCollector
import headers.HeaderReader
import httperrors.HttpStatusException
import imageutil.Exif
import imageutil.TransformUtils
import imaging.CaptureFailure
import imaging.ImageFrame
import inject.Source
import kmetadata.ArgumentVisitor
import kmetadata.ArrayVisitor
import kotlin.reflect.jvm.internal.impl.name.b_2
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlinx.coroutines.CancellableContinuation
import layout.OffsetSource
import layout.Stop
import layout.Track
import listeners.ListenerState
import listeners.SuccessListener
import literals.ClassLiteral
import logging.Logger
import app.symbol.SymbolVersion
import matrixcode.TextTables
import app.stage.Endpoint
import numeric.Solver
import org.json.JSONException
import org.json.JSONObject
import playback.InputQueue
import app.wrapper.ValueHolder
import requests.Request2
import requests.Response2
import rpc.RpcCall
import rpc.RpcCallback
import rpc.RpcResponse
import scanerrors.ChecksumError
import scanerrors.FormatError
import security.EngineFactory
import security.ProviderLookup
import state.DelegateAccess
import state.StateHolder
import storage.EventStoreSchema
import support.MappingReader
import support.SpringVectorSpec
import support.TaskHandle
import symbology.BitGrid
import symbology.BitReader
import symbology.DecodeOutput
import symbology.TextCollector
import app.dispatch.DispatchRunnable
import util.ImageCodec
import util.NetworkMonitor
import values.EcBlock
import widget.ItemHolder
import widget.ListItemAnimator
import widget.RequestContext
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.Buffer
import java.nio.charset.StandardCharsets
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.IdentityHashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.Stack
import java.util.UUID
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import javax.crypto.NoSuchPaddingException
import javax.net.ssl.HttpsURLConnection

/**
 * Delegate whose behaviour depends on [type]; each constructor stores the object that the
 * matching group of methods works on in [target].
 */
class TypedDelegate : BridgeTarget, u2_2<t_2>, h0_2, i0_2, j0, ArgumentVisitor, InstanceFactory, EngineFactory,
    RequestListener, OffsetSource, InputQueue, SuccessListener, RpcCallback, ValueSerializer, CodecBridge {

    /**
     * Integer tag set by every constructor. toString gives tag 2 a custom form; every other method
     * ignores the tag and relies only on the runtime class of target.
     */
    @JvmField
    val type: Int

    /**
     * The wrapped object, whose runtime class must match the method being called: decodeMatrix
     * needs a Solver, appendByteString a Stack, deliverResponse a HandlerExecutor, and so on. It
     * is mutable, so the object can be replaced after construction.
     */
    @JvmField
    var target: Any?

    constructor(target: Any?, type: Int) {
        // Lets the caller pick any tag and any target. Nothing ties the two together, so the
        // caller must pass a target of the kind the intended methods cast to.
        this.type = type
        this.target = target
    }

    constructor(endpoint: Endpoint) {
        // Tag 27 keeps only the endpoint's address, not the endpoint itself.
        type = 27
        target = endpoint.address()
    }

    constructor(cache: NetworkCache?, config: LoaderConfig?) {
        // Tag 0 stores the cache that parseAnimationComposition casts target to; config is not
        // kept.
        type = 0
        target = cache
    }

    constructor(handler: Handler?) {
        // Tag 25 wraps the handler in a HandlerExecutor, created with argument 1, which is what
        // deliverResponse hands its TaskRunnable to.
        type = 25
        target = HandlerExecutor(handler, 1)
    }

    constructor(source: ValueHolder?, other: ValueHolder?, value: String?) {
        type = 14
        // value is checked before anything else, so a null value throws before target is assigned.
        // The new ValueHolder is built from source alone.
        if (value == null) {
            throw IllegalArgumentException("value is null.")
        }
        target = ValueHolder(source)
    }

    constructor(quirks: cameraimpl.Quirks) {
        type = 9
        // Tag 9 looks up the incorrect-JPEG-metadata quirk once and stores the result, possibly
        // null, in a ValueBox. convertNonJpegImage later reads that box to decide whether to
        // rescan the JPEG bytes.
        val box = ValueBox()
        box.value = quirks.get(IncorrectJpegMetadataQuirk::class.java) as IncorrectJpegMetadataQuirk?
        target = box
    }

    constructor(type: Int, marker: Byte) {
        this.type = type
        // The container depends on type. 12 gives an IdentityHashMap. 19 gives the Solver over
        // GaloisField.MATRIX_FIELD with 14 that decodeMatrix expects. 21 gives the Stack that
        // appendByteString expects. Any other value gives a LinkedHashSet. marker only selects
        // this overload.
        target = when (type) {
            12 -> IdentityHashMap<Any?, Any?>()
            19 -> Solver(GaloisField.MATRIX_FIELD, 14)
            21 -> Stack<Any?>()
            else -> LinkedHashSet<Any?>()
        }
    }

    constructor(size: Int) {
        // Tag 4 wraps a new SizedBuffer of the requested size.
        type = 4
        target = SizedBuffer(size)
    }

    constructor(dampingRatio: Float, stiffness: Float, threshold: t_2?) {
        type = 3
        // With a threshold the per-dimension animations come from s2_2; without one they come from
        // Solver(dampingRatio, stiffness). Either way they are wrapped in the SpringVectorSpec
        // that A, c, e, r and x cast target to.
        val animations: u_2 = if (threshold != null) s2_2(dampingRatio, stiffness, threshold) else Solver(dampingRatio, stiffness)
        target = SpringVectorSpec(animations)
    }

    constructor(spec: FormatSpec?, name: String?) {
        // Tag 5 always stores Reducer(null, null, "max"); spec and name do not reach the target.
        type = 5
        target = Reducer(null, null, "max")
    }

    override fun A(playTimeNanos: Long, initialValue: t_2, targetValue: t_2, initialVelocity: t_2): t_2 {
        // Casts target to the spring spec and forwards the call unchanged. e, r and x below use
        // the same cast-and-forward pattern.
        return (target as SpringVectorSpec).A(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * Performs one blocking HTTP GET or POST through HttpURLConnection and returns the body as
     * bytes. target must be a RequestContext whose client is an Engine (logging, SSL setup,
     * monitoring) and whose encoder is a ValueBox that encodes the JSON request body. A nonzero
     * responseType returns the raw body, unzipped when gzip-encoded. responseType 0 reparses the
     * body as a JSON object, adds selected headers to it and returns its UTF-8 text. Non-200
     * statuses throw HttpStatusException and socket timeouts become RequestException 408. Any
     * other failure is logged and returns whatever byteArray holds, normally empty.
     */
    @Throws(HttpStatusException::class)
    fun sendHttpRequest(requestType: Byte, url: String, requestBody: JSONObject?, headers: HashMap<*, *>, responseType: Byte): ByteArray? {
        val context = target as RequestContext
        (context.client as Engine).logger.debug(11, null, "Start request http url: {}", url)
        val engine = context.client as Engine
        val logger: Logger = engine.logger
        // Start time on the monotonic clock, later passed to NetworkMonitor.report together with
        // the response code and message.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        System.currentTimeMillis()
        UUID.randomUUID().toString()
        // Starts empty, so the failure path returns a zero-length array unless a body had already
        // been read.
        var byteArray = ByteArray(0)
        // The streams are declared outside the try so that both the success and the failure paths
        // can close whichever were opened; streams never opened are still null when passed to
        // closeQuietly.
        var dataOutputStream: DataOutputStream? = null
        var bufferedReader: BufferedReader? = null
        var inputStream: InputStream? = null
        var byteArrayOutputStream: ByteArrayOutputStream? = null
        try {
            val requestUrl = URL(url)
            val connection = requestUrl.openConnection() as HttpURLConnection
            if (connection is HttpsURLConnection) {
                // SSL setup is delegated to the engine and happens only when the URL yields an
                // HTTPS connection.
                engine.configureSsl()
            }
            // Both connect and read give up after 60 seconds. A timeout surfaces as
            // SocketTimeoutException, which the catch turns into RequestException 408.
            connection.connectTimeout = 60000
            connection.readTimeout = 60000
            val method: String
            if (requestType.toInt() == 0) {
                connection.doOutput = false
                method = "GET"
            } else {
                // Only 0 (GET) and 1 (POST) are accepted. Any other value logs a warning and
                // returns null before anything is sent, unlike later failures, which return the
                // empty array.
                if (requestType.toInt() != 1) {
                    logger.warn(11, null, "Unknown method", arrayOfNulls<Any>(0))
                    return null
                }
                connection.doOutput = true
                method = "POST"
            }
            connection.requestMethod = method
            // Entries whose key or value is null or empty are logged and skipped. The casts
            // require CharSequence keys and values, and String ones to be added, so other types
            // throw a ClassCastException that ends in the catch with an empty result.
            if (!headers.isEmpty()) {
                for (entry in headers.entries) {
                    if (TextUtils.isEmpty(entry.key as CharSequence?) || TextUtils.isEmpty(entry.value as CharSequence?)) {
                        logger.info(11, null, "Header key is empty")
                    } else {
                        connection.addRequestProperty(entry.key as String, entry.value as String)
                    }
                }
            }
            // This is set after the caller's headers, so it replaces any Accept-Encoding the
            // caller supplied. Both read paths below unzip the body when the server answers with
            // gzip.
            connection.setRequestProperty("Accept-Encoding", "gzip")
            // A body is written only when the JSON encodes to at least one byte. A null or empty
            // encoding sends nothing, even for POST.
            val bytes = if (requestBody != null) (context.encoder as ValueBox).encode(requestBody.toString()) else null
            if (bytes != null && bytes.isNotEmpty()) {
                dataOutputStream = DataOutputStream(connection.outputStream)
                dataOutputStream.write(bytes)
                dataOutputStream.flush()
            }
            // Reading responseCode is where HttpURLConnection actually sends the request and waits
            // for the status line.
            val responseCode = connection.responseCode
            System.currentTimeMillis()
            logger.debug(11, null, "http response:{} message:{}", responseCode, connection.responseMessage)
            NetworkMonitor.report(engine.monitor(), requestUrl, elapsedRealtime, responseCode, connection.responseMessage)
            // Only exactly 200 counts as success; for example 204 or 304 also throws
            // HttpStatusException, which the catch logs and rethrows.
            if (responseCode != 200) {
                connection.responseMessage
                throw HttpStatusException(responseCode, connection.responseMessage)
            }
            // Binary mode copies the whole stream in 1024-byte chunks with no size limit.
            if (responseType.toInt() != 0) {
                var stream = connection.inputStream
                if ("gzip".equals(connection.contentEncoding, ignoreCase = true)) {
                    stream = GZIPInputStream(stream)
                }
                inputStream = stream
                byteArrayOutputStream = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    byteArrayOutputStream.write(buffer, 0, read)
                }
                byteArray = byteArrayOutputStream.toByteArray()
                logger.debug(11, null, "http responseBody byte length: {}", byteArray.size)
            } else if (connection.contentLength >= 10240) {
                logger.info(11, null, "contentLength large than max")
            } else {
                val stream = connection.inputStream
                bufferedReader = if ("gzip".equals(connection.contentEncoding, ignoreCase = true)) {
                    BufferedReader(InputStreamReader(GZIPInputStream(stream)))
                } else {
                    BufferedReader(InputStreamReader(stream))
                }
                // available() only sets the builder's initial capacity. The loop reads to end of
                // stream and adds a newline after every line, so the text always ends with one.
                val sb2 = StringBuilder(stream.available())
                while (true) {
                    val line = bufferedReader.readLine() ?: break
                    sb2.append(line)
                    sb2.append("\n")
                }
                logger.debug(11, null, "http responseBody: {}", sb2.toString())
                // The body must parse as a JSON object; any other shape throws JSONException,
                // which is caught and leads to the empty array.
                val jsonObject = JSONObject(sb2.toString())
                // The Set-Cookie header is copied into the JSON. When the header is absent
                // getHeaderField gives null, and org.json's put with a null value removes the key
                // instead of storing it.
                jsonObject.put("Set-Cookie", connection.getHeaderField("Set-Cookie"))
                val headerFields = connection.headerFields
                val responseHeaders: JSONObject?
                if (headerFields.isEmpty()) {
                    responseHeaders = null
                } else {
                    responseHeaders = JSONObject()
                    for (headName in headerFields.keys) {
                        // Only header names that IoUtils.isAllowedHeader accepts are copied. A
                        // failing put is swallowed, so one bad header does not lose the response.
                        if (IoUtils.isAllowedHeader(headName)) {
                            try {
                                responseHeaders.put(headName, connection.getHeaderField(headName))
                            } catch (ignored: Throwable) {
                            }
                        }
                    }
                }
                // The log id is added only for device-register URLs whose JSON is not an error
                // response. A JSONException while adding it is logged, and the response is still
                // returned.
                val logId = responseHeaders!!.optString("x-tt-logid")
                if (!TextUtils.isEmpty(logId) && !TextUtils.isEmpty(url) && url.contains("/service/2/device_register/") &&
                    !JsonUtils.isErrorResponse(jsonObject)
                ) {
                    try {
                        jsonObject.put("x-tt-logid", logId)
                    } catch (e: JSONException) {
                        logger.error(null, "parseResponseLogId failed", e)
                    }
                }
                // The caller gets the re-serialized JSON, so key order and spacing can differ from
                // the bytes on the wire.
                byteArray = jsonObject.toString().toByteArray(Charsets.UTF_8)
            }
        } catch (th: Throwable) {
            // HttpStatusException is rethrown as is, and SocketTimeoutException escapes as
            // RequestException 408. Every other throwable falls through to return byteArray. The
            // finally closes the streams in all cases, including the rethrows.
            try {
                logger.exception(11, "Send request failed", th)
                if (th is HttpStatusException) {
                    throw th
                }
                th.message
                System.currentTimeMillis()
                if (th is SocketTimeoutException) {
                    throw RequestException(408, "Request timeout")
                }
            } finally {
                IoUtils.closeQuietly(dataOutputStream)
                IoUtils.closeQuietly(bufferedReader)
                IoUtils.closeQuietly(inputStream)
                IoUtils.closeQuietly(byteArrayOutputStream)
            }
            return byteArray
        }
        // The success path closes the same four streams before returning.
        IoUtils.closeQuietly(dataOutputStream)
        IoUtils.closeQuietly(bufferedReader)
        IoUtils.closeQuietly(inputStream)
        IoUtils.closeQuietly(byteArrayOutputStream)
        return byteArray
    }

    /**
     * Parses an animation composition downloaded from url, using target as the NetworkCache.
     * Without originalExtension the stream is parsed directly and no cache key is passed. With it,
     * the stream is first written to a temporary cache file, then parsed from that file with url
     * as the key, and after a successful parse the temporary file is renamed to its final name.
     */
    @Throws(IOException::class)
    fun parseAnimationComposition(url: String, inputStream: InputStream, contentType: String?, originalExtension: String?): ParseResult {
        val cache = target as NetworkCache
        // A missing content type is treated as JSON.
        val type = contentType ?: "application/json"
        val extension: FileExtension
        val result: ParseResult
        // Zip handling is chosen when the content type mentions any of the three zip types, or
        // when the URL path ends with .lottie; the query is cut off first, so "a/b.lottie?v=2"
        // still counts as zip. Everything else is read as JSON.
        if (!type.contains("application/zip") && !type.contains("application/x-zip") &&
            !type.contains("application/x-zip-compressed") && !url.split(Regex("\\?"))[0].endsWith(".lottie")
        ) {
            Logger2.mark()
            extension = FileExtension.JSON
            if (originalExtension == null) {
                result = CompositionFactory.fromJsonStream(inputStream, null)
            } else {
                val file = cache.writeTempCacheFile(url, inputStream, extension)
                result = CompositionFactory.fromJsonStream(FileInputStream(file.absolutePath), url)
            }
        } else {
            Logger2.mark()
            extension = FileExtension.ZIP
            if (originalExtension == null) {
                result = CompositionFactory.fromZipStream(ZipInputStream(inputStream), null)
            } else {
                val file = cache.writeTempCacheFile(url, inputStream, extension)
                result = CompositionFactory.fromZipStream(ZipInputStream(FileInputStream(file)), url)
            }
        }

        // The rename happens only when a temporary file was written and the parse produced a
        // value. The final name is the temp-flagged cache filename with ".temp" removed from its
        // absolute path. A failed rename is only logged, and the parsed result is still returned.
        if (originalExtension != null && result.value != null) {
            val fileA = File(cache.parentDir(), NetworkCache.filenameForCache(url, extension, true))
            val fileC = File(fileA.absolutePath.replace(".temp", ""))

            val renamed = fileA.renameTo(fileC)

            fileC.toString()
            Logger2.mark()
            if (!renamed) {
                Logger2.warning("Unable to rename cache file " + fileA.absolutePath + "" + fileC.absolutePath + ".")
            }
        }

        return result
    }

    /**
     * Hides the soft keyboard for the target view's window. A null target does nothing, and a
     * target that is not a View fails the cast.
     */
    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            val inputMethodManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Resumes the suspended coroutine with the failure, so the awaiting caller sees t thrown.
     */
    override fun onFailure(call: RpcCall?, t: Throwable) {
        val continuation = target as CancellableContinuation<Any?>
        continuation.resumeWith(Result.failure(t))
    }

    /**
     * The request is marked delivered and given the "post-response" marker on the calling thread,
     * before the delivery task is handed to the executor.
     */
    fun deliverResponse(request: Request2, response: Response2?, callback: DispatchRunnable?) {
        request.markDelivered()
        request.addMarker("post-response")

        (target as HandlerExecutor).execute(TaskRunnable(request, response, callback, 16))
    }

    /**
     * Animates a list item that has just been added. Recycling is switched off first so the holder
     * is not reused while it animates. When a previous position exists and differs from the new
     * one, using first and second as left and top, the item is animated as a move. Otherwise it is
     * reset, given alpha 0 and queued in pendingAdditions. recyclerView.T() is called only when
     * something was scheduled; a move the animator declines skips it.
     */
    fun animateAddition(viewHolder: ItemHolder, ecBlock: EcBlock?, ecBlock2: EcBlock) {
        val recyclerView = target as RecyclerView

        viewHolder.setRecyclable(false)

        val animator = recyclerView.J as ListItemAnimator

        val scheduled: Boolean
        if (ecBlock != null && (ecBlock.first != ecBlock2.first || ecBlock.second != ecBlock2.second)) {
            scheduled = animator.animateMove(viewHolder, ecBlock.first, ecBlock.second, ecBlock2.first, ecBlock2.second)
        } else {
            animator.resetAnimation(viewHolder)
            viewHolder.itemView.alpha = 0.0f
            animator.pendingAdditions.add(viewHolder)
            scheduled = true
        }

        if (scheduled) {
            recyclerView.T()
        }
    }

    /**
     * The destination comes from ecBlock2, or from the view's current left and top when ecBlock2
     * is null. A holder that is not removed and whose position changed is first laid out at the
     * destination with its current width and height, then animated from ecBlock's position. Any
     * other holder is reset and queued as a pending removal.
     */
    fun animatePersistence(viewHolder: ItemHolder, ecBlock: EcBlock, ecBlock2: EcBlock?) {
        val recyclerView = target as RecyclerView
        recyclerView.c.m(viewHolder)
        recyclerView.f(viewHolder)

        viewHolder.setRecyclable(false)

        val animator = recyclerView.J as ListItemAnimator

        val i = ecBlock.first
        val i2 = ecBlock.second
        val view: View = viewHolder.itemView
        val left = if (ecBlock2 == null) view.left else ecBlock2.first
        val top = if (ecBlock2 == null) view.top else ecBlock2.second

        val scheduled: Boolean
        if (!viewHolder.isRemoved() && (i != left || i2 != top)) {
            view.layout(left, top, view.width + left, view.height + top)

            scheduled = animator.animateMove(viewHolder, i, i2, left, top)
        } else {
            animator.resetAnimation(viewHolder)
            animator.pendingRemovals.add(viewHolder)

            scheduled = true
        }

        if (scheduled) {
            recyclerView.T()
        }
    }

    /**
     * Copies the first plane of the frame into a byte array and builds a new Packet with the given
     * format, keeping the packet's Exif, size, crop, rotation, transform and capture result. When
     * the ValueBox in target holds the metadata quirk, the bytes are scanned for where the image
     * data really starts and trimmed to begin there. Without the quirk the whole buffer is copied
     * unchanged. The frame is not closed here; processImageProxy does that.
     */
    fun convertNonJpegImage(image: ProcessingInput, format: Int): Packet {
        val packet = image.packet
        val box = target as ValueBox
        val frame = packet.image as ImageFrame
        val quirk = box.value as IncorrectJpegMetadataQuirk?
        var start = 0
        var bytes: ByteArray
        if (quirk != null) {
            // Rewinding before the copy means the position left by earlier readers does not
            // matter. The copy covers the full capacity, while the trim below stops at limit.
            val buffer = frame.planes()[0].buffer()
            val capacity = buffer.capacity()
            bytes = ByteArray(capacity)
            (buffer as Buffer).rewind()
            buffer.get(bytes)
            // Both the segment walk and the fallback scan begin at offset 2, past the first two
            // bytes.
            var search = 2
            var position = 2
            while (true) {
                if (position + 4 <= capacity && bytes[position] == (-1).toByte()) {
                    // Walk the marker segments until the start-of-scan marker is reached.
                    if (bytes[position + 1] != (-38).toByte()) {
                        // The segment length is the big-endian 16-bit field after the marker, and
                        // 2 more skips the marker bytes themselves. For example, length bytes 0x00
                        // 0x10 move position forward by 18.
                        position += (((bytes[position + 2].toInt() and 0xff) shl 8) or (bytes[position + 3].toInt() and 0xff)) + 2
                        continue
                    }
                } else {
                    // The segment chain is broken: look for the start-of-image marker instead.
                    while (true) {
                        // Linear scan for the first 0xFF byte followed by the start-of-image code.
                        // Running off the end sets start to -1 and keeps bytes as the full copy.
                        val next = search + 1
                        if (next >= capacity) {
                            start = -1
                            break
                        }
                        if (bytes[search] == (-1).toByte() && bytes[next] == (-40).toByte()) {
                            start = search
                            break
                        }
                        search = next
                    }
                    if (start == -1) {
                        break
                    }
                }
                // This line is reached in two ways. At start-of-scan, start is still 0, so the
                // copy keeps bytes 0 up to the buffer limit. After a successful scan, the bytes
                // before the found marker are dropped; a marker at 6 with limit 1000 leaves 994
                // bytes.
                bytes = Arrays.copyOfRange(bytes, start, buffer.limit())
                break
            }
        } else {
            val buffer = frame.planes()[0].buffer()
            bytes = ByteArray(buffer.capacity())
            (buffer as Buffer).rewind()
            buffer.get(bytes)
        }
        val exif: Exif? = packet.exif
        // A packet without Exif throws NullPointerException here rather than producing an output
        // packet without metadata.
        Objects.requireNonNull(exif)
        return Packet(
            bytes, exif, format, packet.size, packet.cropRect, packet.rotationDegrees,
            packet.sensorToBufferTransform, packet.cameraCaptureResult
        )
    }

    /**
     * If the target view is not in edit mode and is not a text editor, the window's currently
     * focused view is used; otherwise the target requests focus and is used itself. When no view
     * has focus, the root's android.R.id.content view is tried. The FocusTask is posted only while
     * that view's window has focus, and a null target does nothing.
     */
    fun requestRootFocus() {
        val view = target as View?
        if (view != null) {
            var focusableView: View?
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
                focusableView = view.rootView.findFocus()
            } else {
                view.requestFocus()
                focusableView = view
            }
            if (focusableView == null) {
                focusableView = view.rootView.findViewById(android.R.id.content)
            }
            if (focusableView != null && focusableView.hasWindowFocus()) {
                focusableView.post(FocusTask(focusableView, 0))
            }
        }
    }

    fun logMessage(level: Int, msg: String?, objs: List<*>, isDebug: Boolean, isResOrNative: Boolean) {
        // target must be the MeasurementService. level passes through EnumOrdinals.ordinal and
        // then LogLevelSwitch.table to pick a channel: 1 is error, 4 is debug, and any value other
        // than 1 to 4 is verbose. 2 and 3 each pick one of three warning or info channels: the
        // debug one when isDebug is set, otherwise the default one, or the extra one when
        // isResOrNative is set.
        val component: Component = target as MeasurementService
        val loggerHolder: e_2 = when (LogLevelSwitch.table[EnumOrdinals.ordinal(level)]) {
            1 -> component.logs().errorChannel
            2 -> if (isDebug) {
                component.logs().warningDebug
            } else if (!isResOrNative) {
                component.logs().warningDefault
            } else {
                component.logs().warningExtra
            }

            3 -> if (isDebug) {
                component.logs().infoDebug
            } else if (!isResOrNative) {
                component.logs().infoDefault
            } else {
                component.logs().infoExtra
            }

            4 -> component.logs().debugChannel
            else -> component.logs().verboseChannel
        }

        // Arguments are dispatched by count. One argument goes to a, with the argument before the
        // message; two go to c; three go to d. Zero or more than three call b with only the
        // message, so the arguments are dropped.
        val objsSize = objs.size
        if (objsSize == 1) {
            loggerHolder.a(objs[0], msg)
            return
        }
        if (objsSize != 2) {
            if (objsSize != 3) {
                loggerHolder.b(msg)
                return
            }
            loggerHolder.d(msg, objs[0], objs[1], objs[2])
            return
        }
        loggerHolder.c(msg, objs[0], objs[1])
    }

    /**
     * Passes the bundle to the MediaCodec in target as runtime parameters.
     */
    override fun getPixelStride2(args: Bundle?) {
        (target as MediaCodec).setParameters(args)
    }

    /**
     * Reorders the arguments into MediaCodec's (index, offset, size, time, flags) order with
     * offset fixed at 0, so the data must start at the beginning of the input buffer.
     */
    override fun queueInputBuffer(presentationTimeUs: Long, index: Int, size: Int, flags: Int) {
        (target as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * Only performs the cast, which throws if target is not the spring spec; otherwise it always
     * returns false.
     */
    override fun c(): Boolean {
        target as SpringVectorSpec
        return false
    }

    /**
     * Same fixed offset of 0 as queueInputBuffer; the encryption details come from
     * crypto.platformInfo.
     */
    override fun queueSecureInputBuffer(index: Int, crypto: CryptoData, presentationTimeUs: Long, flags: Int) {
        (target as MediaCodec).queueSecureInputBuffer(index, 0, crypto.platformInfo, presentationTimeUs, flags)
    }

    override fun e(initialValue: t_2, targetValue: t_2, initialVelocity: t_2): Long {
        return (target as SpringVectorSpec).e(initialValue, targetValue, initialVelocity)
    }

    /**
     * visitEnd and flush do nothing, as do waitUntilIdle, shutdown, start, visitEnum and
     * visitClassLiteral below.
     */
    override fun visitEnd() {}

    override fun flush() {}

    /**
     * target must be a Source that yields a Context. Each call builds a new EventStoreSchema for
     * that fixed name with version 4.
     */
    override fun get(): Any {
        val context = (target as Source).get() as Context
        val migrations = EventStoreSchema.migrations
        return EventStoreSchema(context, "com.google.android.datatransport.events", 4)
    }

    /**
     * The default is the StageConfig held in target, returned as is.
     */
    override val defaultValue: Any
        get() = target as StageConfig

    /**
     * Malformed protobuf input is rethrown as CorruptDataException; other IOExceptions from
     * parseFrom pass through unchanged.
     */
    @Throws(CorruptDataException::class)
    override fun readFrom(stream: InputStream): Any {
        try {
            return StageConfig.parseFrom(stream)
        } catch (e: InvalidProtocolBufferException) {
            throw CorruptDataException("Cannot read proto.", e)
        }
    }

    /**
     * value must be a StageConfig; anything else fails the cast before any bytes are written.
     */
    @Throws(IOException::class)
    override fun writeTo(stream: OutputStream, value: Any?) {
        (value as StageConfig).writeTo(stream)
    }

    /**
     * Converts a camera packet into an encoded packet and always closes the source frame. target
     * is not used, except by convertNonJpegImage for the quirk box.
     */
    @Throws(Exception::class)
    fun processImageProxy(o: Any?): Any {
        val input = o as ProcessingInput
        val packet = input.packet
        val image = packet.image
        val converted = try {
            val format = packet.format
            // Format 35 is re-encoded by encodeYuvToJpeg, and formats 256 and 4101 go through
            // convertNonJpegImage. Any other format throws IllegalArgumentException, which still
            // closes the frame through the catch.
            if (format != 35) {
                if (format != 256 && format != 4101) {
                    throw IllegalArgumentException("Unexpected format: $format")
                }
                convertNonJpegImage(input, format)
            } else {
                encodeYuvToJpeg(input)
            }
        } catch (th: Throwable) {
            (packet.image as ImageFrame).close()
            // On failure the frame is closed before rethrowing, and on success it is closed after
            // conversion, so it is released exactly once on each path.
            throw th
        }
        (image as ImageFrame).close()
        return converted
    }

    /**
     * Decodes a sampled two-dimensional symbol in three stages. First the codewords are read in
     * placement order. Then they are split into error-correction blocks, each corrected with the
     * Solver held in target. Finally the corrected data bytes are interpreted through the
     * encodation modes listed below. MappingReader supplies the version, the module grid and a
     * visited grid of modules that must be skipped. A wrong codeword count or malformed mode data
     * raises FormatError, and a block the solver cannot correct raises ChecksumError.
     */
    @Throws(ChecksumError::class, FormatError::class)
    fun decodeMatrix(source: BitGrid): DecodeOutput {
        val parser = MappingReader(source)
        val version = parser.version as SymbolVersion
        val visited = parser.visited as BitGrid
        val totalCodewords = version.totalCodewords
        val codewords = ByteArray(totalCodewords)
        val mapping = parser.mapping as BitGrid
        val numRows = mapping.height
        val numColumns = mapping.width

        // Reads the given (row, column) modules in order into one codeword, first module highest.
        fun readCorner(vararg cells: Int): Int {
            // For example, modules read as set, clear, set give binary 101, which is 5. The eight
            // pairs passed by each corner case form one 8-bit codeword.
            var bits = 0
            var index = 0
            while (index < cells.size) {
                val set = parser.readModule(cells[index], cells[index + 1], numRows, numColumns)
                bits = (bits shl 1) or (if (set) 1 else 0)
                index += 2
            }
            return bits
        }

        // Placement starts at row 4, column 0 and walks diagonals. Each of the four corner
        // patterns fires at most once, guarded by its flag, when the walk reaches its trigger cell
        // and the column count has the required remainder modulo 4 or 8. After a corner read, row
        // and column step by -2 and +2, the same step the diagonal sweep uses.
        var column = 0
        var corner1Read = false
        var offset = 0
        var corner2Read = false
        var corner3Read = false
        var corner4Read = false
        var row = 4
        while (true) {
            if (row == numRows && column == 0 && !corner1Read) {
                codewords[offset++] = readCorner(
                    numRows - 1, 0, numRows - 1, 1, numRows - 1, 2, 0, numColumns - 2,
                    0, numColumns - 1, 1, numColumns - 1, 2, numColumns - 1, 3, numColumns - 1
                ).toByte()
                row -= 2
                column += 2
                corner1Read = true
            } else if (row == numRows - 2 && column == 0 && (numColumns and 3) != 0 && !corner2Read) {
                codewords[offset++] = readCorner(
                    numRows - 3, 0, numRows - 2, 0, numRows - 1, 0, 0, numColumns - 4,
                    0, numColumns - 3, 0, numColumns - 2, 0, numColumns - 1, 1, numColumns - 1
                ).toByte()
                row -= 2
                column += 2
                corner2Read = true
            } else if (row == numRows + 4 && column == 2 && (numColumns and 7) == 0 && !corner3Read) {
                codewords[offset++] = readCorner(
                    numRows - 1, 0, numRows - 1, numColumns - 1, 0, numColumns - 3, 0, numColumns - 2,
                    0, numColumns - 1, 1, numColumns - 3, 1, numColumns - 2, 1, numColumns - 1
                ).toByte()
                row -= 2
                column += 2
                corner3Read = true
            } else if (row == numRows - 2 && column == 0 && (numColumns and 7) == 4 && !corner4Read) {
                codewords[offset++] = readCorner(
                    numRows - 3, 0, numRows - 2, 0, numRows - 1, 0, 0, numColumns - 2,
                    0, numColumns - 1, 1, numColumns - 1, 2, numColumns - 1, 3, numColumns - 1
                ).toByte()
                row -= 2
                column += 2
                corner4Read = true
            } else {
                // Sweep up and to the right, then down and to the left.
                while (true) {
                    // Upward-right sweep: at each position that is inside the grid and not yet
                    // visited, one codeword is read; the walk moves two rows up and two columns
                    // right until the next step would leave the grid.
                    if (row < numRows && column >= 0 && !visited.get(column, row)) {
                        codewords[offset++] = parser.readBlock(row, column, numRows, numColumns).toByte()
                    }
                    val nextRow = row - 2
                    val nextColumn = column + 2
                    if (nextRow < 0 || nextColumn >= numColumns) {
                        break
                    }
                    row = nextRow
                    column = nextColumn
                }
                // Moves to the start of the downward-left sweep, one row up and five columns
                // right. For example, a sweep ending at row 0, column 10 restarts at row -1,
                // column 15, and positions outside the grid are skipped by the bounds check rather
                // than read.
                row--
                column += 5
                while (true) {
                    // Downward-left sweep with the same rules: read unvisited in-bounds positions,
                    // moving two rows down and two columns left until the next step would leave
                    // the grid.
                    if (row >= 0 && column < numColumns && !visited.get(column, row)) {
                        codewords[offset++] = parser.readBlock(row, column, numRows, numColumns).toByte()
                    }
                    val nextRow = row + 2
                    val nextColumn = column - 2
                    if (nextRow >= numRows || nextColumn < 0) {
                        break
                    }
                    row = nextRow
                    column = nextColumn
                }
                // The next upward sweep starts five rows down and one column left of where this
                // sweep stopped.
                row += 5
                column--
            }
            // Placement ends only once both row and column have moved past the grid.
            if (row >= numRows && column >= numColumns) {
                break
            }
        }
        // Every codeword slot for the version must be filled exactly; any other count means the
        // grid does not match the version.
        if (offset != version.totalCodewords) {
            throw FormatError.instance()
        }

        // Each group gives a block count in first and data codewords per block in second. Every
        // block then gets eccPerBlock error-correction codewords after its data; for example, one
        // group with first 2 and second 3, with eccPerBlock 2, makes two blocks of five codewords.
        val blockSet: BlockSet = version.blocks
        val groups = blockSet.groups as Array<EcBlock>
        val eccPerBlock = blockSet.eccPerBlock
        var totalBlocks = 0
        for (group in groups) {
            totalBlocks += group.first
        }
        val blocks = arrayOfNulls<DataChunk>(totalBlocks)
        var blockCount = 0
        for (group in groups) {
            var i = 0
            while (i < group.first) {
                val dataCount = group.second
                blocks[blockCount] = DataChunk(dataCount, ByteArray(eccPerBlock + dataCount))
                i++
                blockCount++
            }
        }

        // Interleaved codewords are spread over the blocks; version 24 has shorter trailing blocks.
        var longerBlocksTotal = blocks[0]!!.codewords.size - eccPerBlock
        val shorterBlocksData = longerBlocksTotal - 1
        var rawOffset = 0
        for (i in 0 until shorterBlocksData) {
            var j = 0
            while (j < blockCount) {
                blocks[j]!!.codewords[i] = codewords[rawOffset]
                j++
                rawOffset++
            }
        }
        // For version 24 only the first 8 blocks take the last data position; the remaining blocks
        // hold one data codeword fewer. In the error-correction pass the block index is rotated by
        // 8, so those shorter blocks are filled after the first 8 and write one slot earlier.
        val special = version.number == 24
        val longerBlocks = if (special) 8 else blockCount
        var j = 0
        while (j < longerBlocks) {
            blocks[j]!!.codewords[shorterBlocksData] = codewords[rawOffset]
            j++
            rawOffset++
        }
        val maxLength = blocks[0]!!.codewords.size
        while (longerBlocksTotal < maxLength) {
            var k = 0
            while (k < blockCount) {
                val blockIndex = if (special) (k + 8) % blockCount else k
                val position = if (special && blockIndex > 7) longerBlocksTotal - 1 else longerBlocksTotal
                blocks[blockIndex]!!.codewords[position] = codewords[rawOffset]
                k++
                rawOffset++
            }
            longerBlocksTotal++
        }
        // The split must consume exactly totalCodewords; any other count throws
        // IllegalArgumentException.
        if (rawOffset != totalCodewords) {
            throw IllegalArgumentException()
        }

        var totalData = 0
        for (i in 0 until totalBlocks) {
            totalData += blocks[i]!!.dataCount
        }
        val resultBytes = ByteArray(totalData)
        for (i in 0 until totalBlocks) {
            val block = blocks[i]!!
            val blockCodewords = block.codewords
            val dataCount = block.dataCount
            val length = blockCodewords.size
            // Codewords are widened to unsigned ints for the solver, which is told how many
            // error-correction codewords the block has (its length minus its data count). Only the
            // data positions of ints are copied back afterwards.
            val ints = IntArray(length)
            for (k in 0 until length) {
                ints[k] = blockCodewords[k].toInt() and 0xff
            }
            try {
                (target as Solver).decode(ints, blockCodewords.size - dataCount)
            } catch (e: SolveException) {
                throw ChecksumError.instance()
            }
            for (k in 0 until dataCount) {
                blockCodewords[k] = ints[k].toByte()
            }
            // Data is reinterleaved by codeword index: byte k of block i lands at k * totalBlocks
            // + i, so with two blocks, block 0 fills the even offsets and block 1 the odd ones.
            for (k in 0 until dataCount) {
                resultBytes[k * totalBlocks + i] = blockCodewords[k]
            }
        }

        // Decoding state: text collects the output, trailer holds text appended after the body,
        // byteSegments keeps the raw Base 256 segments, and fnc1Positions records the text lengths
        // at which FNC1 separators were written.
        val bits = BitReader(resultBytes)
        val text = TextCollector(100)
        val trailer = StringBuilder(0)
        val byteSegments = ArrayList<ByteArray>(1)
        val fnc1Positions = HashSet<Int>()
        var isEciEncoded = false
        // Modes: 1 pad, 2 ASCII, 3 C40, 4 Text, 5 ANSI X12, 6 EDIFACT, 7 Base 256, 8 ECI.
        var mode = 2
        // Each pass of the outer loop either decodes ASCII until a latch, a pad or the end of
        // data, or decodes one run of another mode and falls back to ASCII. Decoding stops after a
        // pad or when no bits remain.
        while (true) {
            if (mode == 2) {
                var upperShift = false
                ascii@ while (true) {
                    // Zero is never a valid codeword in ASCII mode.
                    var oneByte = bits.readBits(8)
                    if (oneByte == 0) {
                        throw FormatError.instance()
                    }
                    // Values 1 to 128 are characters offset by one, plus 128 after an upper shift.
                    // For example, 66 gives 'A', or character 193 when shifted.
                    if (oneByte <= 128) {
                        if (upperShift) {
                            oneByte += 128
                        }
                        oneByte--
                        text.append(oneByte.toChar())
                        mode = 2
                        break@ascii
                    }
                    // 129 is the pad value; it ends the data.
                    if (oneByte == 129) {
                        mode = 1
                        break@ascii
                    }
                    // Values 130 to 229 encode two digits as value minus 130, zero-padded. For
                    // example, 135 appends "05" and 229 appends "99".
                    if (oneByte <= 229) {
                        oneByte -= 130
                        if (oneByte < 10) {
                            text.append('0')
                        }
                        (text.current as StringBuilder).append(oneByte.toString())
                    } else {
                        // Latch values switch mode and leave the ASCII loop. 232 records the
                        // current text length and writes a group-separator character for FNC1. 235
                        // upper-shifts only the next character. 233 and 234 are consumed without
                        // output.
                        when (oneByte) {
                            230 -> {
                                mode = 3
                                break@ascii
                            }
                            231 -> {
                                mode = 7
                                break@ascii
                            }
                            232 -> {
                                fnc1Positions.add(text.toString().length)
                                text.append('\u001d')
                            }
                            233, 234 -> {}
                            235 -> upperShift = true
                            236 -> {
                                (text.current as StringBuilder).append("")
                                trailer.insert(0, "")
                            }
                            237 -> {
                                (text.current as StringBuilder).append("")
                                trailer.insert(0, "")
                            }
                            238 -> {
                                mode = 5
                                break@ascii
                            }
                            239 -> {
                                mode = 4
                                break@ascii
                            }
                            240 -> {
                                mode = 6
                                break@ascii
                            }
                            241 -> {
                                mode = 8
                                break@ascii
                            }
                            else -> if (oneByte != 254 || bits.available() != 0) {
                                throw FormatError.instance()
                            }
                        }
                    }
                    // Running out of bits also leaves the loop with mode still set to ASCII, and
                    // the outer check then stops decoding.
                    if (bits.available() <= 0) {
                        mode = 2
                        break@ascii
                    }
                }
            } else {
                // Each branch decodes one run. The keys come from EnumOrdinals.ordinal(mode), and
                // the bodies show that 2 reads with the C40 tables, 3 with the Text tables, 4
                // decodes X12, 5 EDIFACT, 6 Base 256 and 7 ECI.
                when (EnumOrdinals.ordinal(mode)) {
                    2 -> {
                        val cValues = IntArray(3)
                        var upper = false
                        var shift = 0
                        // The loop stops when exactly one byte remains, leaving that last byte for
                        // ASCII, and 254 unlatches. Each two-byte pair is split into three values
                        // by splitTriplet.
                        c40@ while (bits.available() != 8) {
                            val first = bits.readBits(8)
                            if (first == 254) {
                                break@c40
                            }
                            TextTables.splitTriplet(first, bits.readBits(8), cValues)
                            for (k in 0 until 3) {
                                val cValue = cValues[k]
                                // Under shift 0, values 0 to 2 select shift set 1 to 3 for the
                                // next value, 3 to 39 map through c40Basic, and 40 or more is
                                // invalid. Shift 1 outputs the value itself. Shift 2 maps values
                                // below 27 through c40Shift2, with 27 as FNC1 and 30 as upper
                                // shift. Shift 3 outputs value plus 96, so 1 gives 'a'. An upper
                                // shift adds 128 to the next character only.
                                when (shift) {
                                    0 -> if (cValue < 3) {
                                        shift = cValue + 1
                                    } else {
                                        if (cValue >= 40) {
                                            throw FormatError.instance()
                                        }
                                        val c40 = TextTables.c40Basic[cValue].code
                                        if (upper) {
                                            text.append((c40 + 128).toChar())
                                            upper = false
                                        } else {
                                            text.append(c40.toChar())
                                        }
                                    }
                                    1 -> {
                                        if (upper) {
                                            text.append((cValue + 128).toChar())
                                            upper = false
                                        } else {
                                            text.append(cValue.toChar())
                                        }
                                        shift = 0
                                    }
                                    2 -> {
                                        if (cValue < 27) {
                                            val c40 = TextTables.c40Shift2[cValue].code
                                            if (upper) {
                                                text.append((c40 + 128).toChar())
                                                upper = false
                                            } else {
                                                text.append(c40.toChar())
                                            }
                                        } else if (cValue != 27) {
                                            if (cValue != 30) {
                                                throw FormatError.instance()
                                            }
                                            upper = true
                                        } else {
                                            fnc1Positions.add(text.toString().length)
                                            text.append('\u001d')
                                        }
                                        shift = 0
                                    }
                                    3 -> {
                                        if (upper) {
                                            text.append((cValue + 224).toChar())
                                            upper = false
                                        } else {
                                            text.append((cValue + 96).toChar())
                                        }
                                        shift = 0
                                    }
                                    else -> throw FormatError.instance()
                                }
                            }
                            if (bits.available() <= 0) {
                                break@c40
                            }
                        }
                    }
                    3 -> {
                        val cValues = IntArray(3)
                        var upper = false
                        var shift = 0
                        textMode@ while (bits.available() != 8) {
                            val first = bits.readBits(8)
                            if (first == 254) {
                                break@textMode
                            }
                            TextTables.splitTriplet(first, bits.readBits(8), cValues)
                            for (k in 0 until 3) {
                                val cValue = cValues[k]
                                // Same shift rules as the C40 branch but with the Text tables.
                                // Shift 3 maps through textShift3 and rejects values of 32 and
                                // above.
                                when (shift) {
                                    0 -> if (cValue < 3) {
                                        shift = cValue + 1
                                    } else {
                                        if (cValue >= 40) {
                                            throw FormatError.instance()
                                        }
                                        val textChar = TextTables.textBasic[cValue].code
                                        if (upper) {
                                            text.append((textChar + 128).toChar())
                                            upper = false
                                        } else {
                                            text.append(textChar.toChar())
                                        }
                                    }
                                    1 -> {
                                        if (!upper) {
                                            text.append(cValue.toChar())
                                        } else {
                                            text.append((cValue + 128).toChar())
                                            upper = false
                                        }
                                        shift = 0
                                    }
                                    2 -> {
                                        if (cValue >= 27) {
                                            if (cValue != 27) {
                                                if (cValue != 30) {
                                                    throw FormatError.instance()
                                                }
                                                upper = true
                                            } else {
                                                fnc1Positions.add(text.toString().length)
                                                text.append('\u001d')
                                            }
                                        } else {
                                            val textChar = TextTables.textShift2[cValue].code
                                            if (!upper) {
                                                text.append(textChar.toChar())
                                            } else {
                                                text.append((textChar + 128).toChar())
                                                upper = false
                                            }
                                        }
                                        shift = 0
                                    }
                                    3 -> {
                                        if (cValue >= 32) {
                                            throw FormatError.instance()
                                        }
                                        val textChar = TextTables.textShift3[cValue].code
                                        if (!upper) {
                                            text.append(textChar.toChar())
                                        } else {
                                            text.append((textChar + 128).toChar())
                                            upper = false
                                        }
                                        shift = 0
                                    }
                                    else -> throw FormatError.instance()
                                }
                            }
                            if (bits.available() <= 0) {
                                break@textMode
                            }
                        }
                    }
                    4 -> {
                        val cValues = IntArray(3)
                        x12@ while (bits.available() != 8) {
                            val first = bits.readBits(8)
                            if (first == 254) {
                                break@x12
                            }
                            TextTables.splitTriplet(first, bits.readBits(8), cValues)
                            for (k in 0 until 3) {
                                val cValue = cValues[k]
                                // 0 to 3 give carriage return, '*', '>' and space. 4 to 13 map to
                                // '0' through '9' (4 + 44 = 48), 14 to 39 map to 'A' through 'Z'
                                // (14 + 51 = 65), and 40 or more is invalid.
                                when {
                                    cValue == 0 -> text.append('\r')
                                    cValue == 1 -> text.append('*')
                                    cValue == 2 -> text.append('>')
                                    cValue == 3 -> text.append(' ')
                                    cValue < 14 -> text.append((cValue + 44).toChar())
                                    cValue < 40 -> text.append((cValue + 51).toChar())
                                    else -> throw FormatError.instance()
                                }
                            }
                            if (bits.available() <= 0) {
                                break@x12
                            }
                        }
                    }
                    5 -> {
                        // EDIFACT reads 6-bit values in groups of four while more than 16 bits
                        // remain. 31 unlatches after skipping to the next byte boundary.
                        edifact@ while (bits.available() > 16) {
                            for (k in 0 until 4) {
                                var edifactValue = bits.readBits(6)
                                if (edifactValue == 31) {
                                    // Unlatch: skip to the next byte boundary.
                                    val bitsLeft = 8 - bits.bitOffset
                                    if (bitsLeft != 8) {
                                        bits.readBits(bitsLeft)
                                    }
                                    break@edifact
                                }
                                // Values without bit 0x20 get 0x40 added, so 1 becomes 65, which
                                // is 'A', while 0x30 stays 48, which is '0'.
                                if ((edifactValue and 0x20) == 0) {
                                    edifactValue = edifactValue or 0x40
                                }
                                text.append(edifactValue.toChar())
                            }
                            if (bits.available() <= 0) {
                                break@edifact
                            }
                        }
                    }
                    6 -> {
                        // The length codeword is unrandomized with its 1-based position. A length
                        // of 0 means all remaining bytes. 250 or more starts a two-byte length of
                        // (first - 249) * 250 + second, so 251 followed by 10 gives 510. Data
                        // bytes are unrandomized with consecutive positions that follow the length
                        // bytes.
                        var codewordPosition = bits.byteOffset
                        val first = bits.readBits(8)
                        var position = codewordPosition + 2
                        var count = TextTables.unrandomize(first, codewordPosition + 1)
                        if (count == 0) {
                            count = bits.available() / 8
                        } else if (count >= 250) {
                            count -= 249
                            val second = bits.readBits(8)
                            codewordPosition += 3
                            count = count * 250 + TextTables.unrandomize(second, position)
                            position = codewordPosition
                        }
                        if (count < 0) {
                            throw FormatError.instance()
                        }
                        // Each segment is kept raw in byteSegments and also appended to the text
                        // as ISO-8859-1, one character per byte.
                        val segment = ByteArray(count)
                        for (k in 0 until count) {
                            if (bits.available() < 8) {
                                throw FormatError.instance()
                            }
                            segment[k] = TextTables.unrandomize(bits.readBits(8), position).toByte()
                            position++
                        }
                        byteSegments.add(segment)
                        (text.current as StringBuilder).append(String(segment, StandardCharsets.ISO_8859_1))
                    }
                    7 -> {
                        // ECI needs at least one more byte. Values up to 127 reach appendEci as
                        // value minus 1, while larger values are consumed with no other effect
                        // here. Either way the result is marked as ECI-encoded.
                        if (bits.available() < 8) {
                            throw FormatError.instance()
                        }
                        var firstByte = bits.readBits(8)
                        if (firstByte <= 127) {
                            firstByte--
                            text.appendEci(firstByte)
                        }
                        isEciEncoded = true
                    }
                    else -> throw FormatError.instance()
                }
                // Every non-ASCII run returns to ASCII afterwards; a new latch is needed to enter
                // another mode.
                mode = 2
            }
            if (mode == 1 || bits.available() <= 0) {
                break
            }
        }
        // trailer is appended after text.finish() only when it is not empty.
        if (trailer.length > 0) {
            text.finish()
            (text.result as StringBuilder).append(trailer)
        }
        // The modifier comes from the FNC1 positions. A separator at text offset 0 or 4 gives 2,
        // one at offset 1 or 5 gives 3, and none of these gives 1; ECI adds 3 to each, giving 5, 6
        // or 4. For example, a leading FNC1 without ECI yields 2.
        val symbologyModifier = if (isEciEncoded) {
            if (!fnc1Positions.contains(0) && !fnc1Positions.contains(4)) {
                if (!fnc1Positions.contains(1) && !fnc1Positions.contains(5)) 4 else 6
            } else {
                5
            }
        } else {
            if (!fnc1Positions.contains(0) && !fnc1Positions.contains(4)) {
                if (!fnc1Positions.contains(1) && !fnc1Positions.contains(5)) 1 else 3
            } else {
                2
            }
        }
        val decodedText = text.toString()
        // The segment list is null rather than empty when no Base 256 data was read.
        val segments = if (byteSegments.isEmpty()) null else byteSegments
        return DecodeOutput(resultBytes, decodedText, segments, null, -1, -1, symbologyModifier)
    }

    /**
     * Looks up an engine for the algorithm through the ProviderLookup in target, passing null as
     * the second argument.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun create(algorithm: String?): Any? {
        return (target as ProviderLookup).lookup(algorithm, null)
    }

    /**
     * Returns the position of the stop after index; fraction does not affect the result.
     */
    override fun positionAt(fraction: Float, index: Int): Float {
        return ((target as Track).model.stops[index + 1] as Stop).position
    }

    override fun waitUntilIdle() {}

    /**
     * Returns null, so no visitor is provided for nested annotation arguments.
     */
    override fun visitAnnotation(classId: b_2?, name: f_2?): ArgumentVisitor? {
        return null
    }

    /**
     * Resumes the session reached through the TaskHandle's listener; the success value itself is
     * ignored.
     */
    override fun onSuccess(o: Any?) {
        ((target as TaskHandle).listener as ListenerState).session.resume()
    }

    override fun visitEnum(name: f_2?, enumClassId: b_2?, entryName: f_2?) {}

    override fun r(initialValue: t_2, targetValue: t_2, initialVelocity: t_2): t_2 {
        return (target as SpringVectorSpec).r(initialValue, targetValue, initialVelocity)
    }

    override fun visitClassLiteral(name: f_2?, value: ClassLiteral?) {}

    override fun shutdown() {}

    override fun start() {}

    /**
     * Stores metadata arguments in the HeaderReader target. "version" is kept only when it arrives
     * as an IntArray, and other shapes are ignored. "multifileClassName" is stored when it is a
     * String and set to null otherwise. Other names are ignored.
     */
    override fun visit(name: f_2, value: Any?) {
        val reader = target as HeaderReader
        val key = name.b()
        if ("version" == key) {
            if (value is IntArray) {
                reader.version = value
                return
            }
        } else if ("multifileClassName" == key) {
            reader.multifileClassName = value as? String
        }
    }

    /**
     * Only tag 2 gets a custom form: the StateHolder's own string, a colon, then the key set of
     * the map read through its map delegate for its first property. Every other tag uses the
     * default representation.
     */
    override fun toString(): String {
        when (type) {
            2 -> {
                val holder = target as StateHolder
                return holder.toString() + ": " +
                    (DelegateAccess.getValue(holder.mapDelegate, StateHolder.PROPERTIES[0]) as Map<*, *>).keys
            }
            else -> return super.toString()
        }
    }

    /**
     * Passes the completed request straight to the UploadScheduler held in target.
     */
    override fun onRequestComplete(url: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        (target as UploadScheduler).handleResponse(url, status, error, body, headers)
    }

    /**
     * Pushes a byte string onto the Stack held in target so that every piece below the top is at
     * least one size class above it, joining pieces into Rope nodes as needed. Balanced input is
     * pushed, after smaller pieces on top of the stack have been merged with it. An unbalanced
     * Rope is split, and its left and right halves are appended in that order, so content order is
     * preserved. Any other unbalanced ByteData is rejected.
     */
    fun appendByteString(e_: ByteData) {
        if (e_.isBalanced()) {
            val size = e_.size()
            val minLengths = Rope.MIN_LENGTHS
            // depth becomes the index of the largest MIN_LENGTHS entry not above size. An exact
            // match returns its own index, and a miss turns binarySearch's
            // minus-insertion-point-minus-one into the insertion point minus one.
            var depth = Arrays.binarySearch(minLengths, size)
            if (depth < 0) {
                depth++
                depth = -depth - 1
            }
            val nextLength = minLengths[depth + 1]
            val stack = target as Stack<ByteData>
            // When the top piece is below the next class, it is popped, and every further piece
            // smaller than this class is folded in. Each popped piece becomes the left child, so
            // earlier content stays on the left, and the result is then joined with e_.
            if (!stack.isEmpty() && stack.peek().size() < nextLength) {
                val depthLength = minLengths[depth]
                var left: ByteData = stack.pop()
                while (!stack.isEmpty() && stack.peek().size() < depthLength) {
                    val next = stack.pop()
                    left = Rope(next, left)
                }
                var rope = Rope(left, e_)
                // Lower pieces keep being folded into the new rope while they are smaller than the
                // class above the rope's own. This ensures the piece left under the pushed rope is
                // at least that size.
                while (!stack.isEmpty()) {
                    val lengths = Rope.MIN_LENGTHS
                    var ropeDepth = Arrays.binarySearch(lengths, rope.totalLength)
                    if (ropeDepth < 0) {
                        ropeDepth++
                        ropeDepth = -ropeDepth - 1
                    }
                    ropeDepth++
                    val minLength = lengths[ropeDepth]
                    if (stack.peek().size() >= minLength) {
                        break
                    }
                    val next = stack.pop()
                    rope = Rope(next, rope)
                }
                stack.push(rope)
                return
            }
            // Empty stack, or a top piece already large enough: e_ is pushed unchanged.
            stack.push(e_)
            return
        }
        // Unbalanced input must be a Rope; any other type throws IllegalArgumentException naming
        // its class.
        if (e_ !is Rope) {
            val typeName = e_.javaClass.toString()
            val capacity = typeName.length + 49
            val message = v_2.o(StringBuilder(capacity), "Has a new type of ByteString been created? Found ", typeName)
            throw IllegalArgumentException(message)
        }
        appendByteString(e_.left)
        appendByteString(e_.right)
    }

    override fun x(playTimeNanos: Long, initialValue: t_2, targetValue: t_2, initialVelocity: t_2): t_2 {
        return (target as SpringVectorSpec).x(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * A successful raw response resumes the coroutine with the body, which may be null. Any other
     * response resumes it with a failure built from the whole response.
     */
    override fun onResponse(call: RpcCall?, response: RpcResponse) {
        val continuation = target as CancellableContinuation<Any?>
        if (response.raw.isSuccessful) {
            continuation.resumeWith(Result.success(response.body))
            return
        }
        continuation.resumeWith(Result.failure(g0_2(response)))
    }

    /**
     * Arrays named "data" or "filePartClassNames" are collected with ArrayCollector kind 0, and
     * "strings" with kind 1. Returning null for any other name leaves that array uncollected.
     */
    override fun visitArray(name: f_2): ArrayVisitor? {
        val key = name.b()
        if ("data" != key && "filePartClassNames" != key) {
            if ("strings" == key) {
                return ArrayCollector(this, 1)
            }
            return null
        }
        return ArrayCollector(this, 0)
    }

    companion object {
        /**
         * Encodes the frame to JPEG with the packet's crop rect and rotation and the input's
         * quality, then reads Exif back from the encoded bytes; either failure becomes
         * CaptureFailure. The new packet has format 256, the crop's size and a crop rect starting
         * at 0,0. For example, a crop from (100, 50) to (740, 530) gives size 640x480.
         */
        @JvmStatic
        @Throws(CaptureFailure::class)
        fun encodeYuvToJpeg(input: ProcessingInput): Packet {
            val packet = input.packet
            val image = packet.image as ImageFrame
            val cropRect = packet.cropRect
            val bytes: ByteArray = try {
                ImageCodec.encodeJpeg(image, cropRect, input.jpegQuality, packet.rotationDegrees)
            } catch (e: CodecFailed) {
                throw CaptureFailure("Failed to encode the image to JPEG.", e)
            }
            val exif: Exif = try {
                Exif(ExifReader(ByteArrayInputStream(bytes)))
            } catch (e: IOException) {
                throw CaptureFailure("Failed to extract Exif from YUV-generated JPEG", e)
            }
            val size = Size(cropRect.width(), cropRect.height())
            val rect = Rect(0, 0, cropRect.width(), cropRect.height())
            val rotationDegrees = packet.rotationDegrees
            val transform = packet.sensorToBufferTransform
            val unitRect = TransformUtils.unitRect
            val matrix = Matrix(transform)
            // The sensor-to-buffer transform is shifted by minus the crop origin, so with the crop
            // above, a buffer point at (100, 50) now maps to (0, 0) in the cropped output.
            matrix.postTranslate((-cropRect.left).toFloat(), (-cropRect.top).toFloat())
            val captureResult = packet.cameraCaptureResult
            return Packet(bytes, exif, 256, size, rect, rotationDegrees, matrix, captureResult)
        }
    }
}
