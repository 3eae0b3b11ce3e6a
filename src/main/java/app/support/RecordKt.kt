/*
 * Holds three separate pieces: Compose UI for a themed back button and a record dialog, a routine
 * that flattens a vector path into scaled integer points for a StrokeRasterizer, and a mapper from
 * shader type descriptors to GLSL type names. Record keeps the selected record and a tips flag in
 * saveable state, loads records from RecordViewModel when groupID changes, and stops audio when
 * the selection is cleared. rasterizeStroke can first cut the path into dash pieces, each rebuilt
 * as its own ShapePath, then walks each path's commands and samples curves into many short
 * segments. glslTypeName and unsupportedType share the error path for descriptors that have no
 * GLSL name.
 */
package app.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.obvinor.app.feature.record.RecordViewModel
import com.obvinor.app.lib.theme.ObvinorTheme
import com.soywiz.korma.geom.Point
import com.soywiz.korma.geom.bezier.Bezier
import app.effect.reward.DialogCloseAction
import dialogs.MimikkoDialog
import helpers.appendBezier
import helpers.invalidOperation
import kotlin.jvm.internal.Ref
import kotlin.math.max
import mathtools.positiveMod
import character.CharacterRecordReply
import app.record.BackButtonContent
import app.record.CloseButtonStyle
import app.record.RecordDialogContent
import recordscreen.RecordDialogTitle
import app.record.RecordOwnership
import app.record.RecordScreenContent
import shadergen.GlslWriter
import strokes.CurvePointEmitter
import strokes.ShapePath
import strokes.StrokeCap
import strokes.StrokeJoin
import strokes.StrokeRasterizer
import strokes.splitIntoCurves

/**
 * Renders BackButtonContent inside ObvinorTheme with CloseButtonStyle, passing the modifier, click
 * handler and enabled flag through unchanged.
 */
@Composable
fun BackButton(modifier: Modifier, onClick: () -> Unit, enabled: Boolean) {
    ObvinorTheme(
        style = CloseButtonStyle,
        true
    ) {
        BackButtonContent(modifier, onClick, enabled)
    }
}

@Composable
fun Record(
    groupID: String,
    visible: Boolean,
    onClickDismiss: DialogCloseAction
) {
    val viewModel = viewModel<RecordViewModel>()
    // Saveable, so the selection survives activity recreation; null means nothing is selected,
    // which the second effect below reacts to.
    val targetRecordState = rememberSaveable {
        mutableStateOf<CharacterRecordReply?>(null)
    }
    val isTips = rememberSaveable {
        mutableStateOf(false)
    }
    // Delegated with by, so each read of characterTheme gives the current value of the remembered
    // themeProvider.
    val characterTheme by remember { viewModel.themeProvider }
    val records = remember { viewModel.records }

    // Reruns whenever groupID changes, cancelling the previous run; characterTheme is passed as
    // read at launch, so a theme that arrives later does not by itself restart the load.
    LaunchedEffect(groupID) {
        viewModel.loadRecords(groupID, characterTheme = characterTheme)
    }

    val targetRecord by targetRecordState
    // Keyed on the selected record's contentUrl, so the effect reruns when that URL changes,
    // including when the selection is cleared; only the cleared case stops audio.
    LaunchedEffect(targetRecord?.contentUrl) {
        if (targetRecord == null) {
            viewModel.stopAudio(isTips)
        }
    }
    val context = LocalContext.current
    // Until a theme is available nothing is composed, not even the dialog.
    characterTheme?.let {
        // Pairs every record with OWNED or NOT_OWN according to isOwn; the unpaired list is also
        // passed as inOrderRecords.
        val recordItems = records.map { record -> record to (if (record.isOwn) RecordOwnership.OWNED else RecordOwnership.NOT_OWN) }.toList()
        MimikkoDialog(
            contentPadding = 1.0f,
            visible = visible,
            onClickDismiss = onClickDismiss,
            cancelable = false,
            endContent = {
                RecordDialogContent(targetRecordState, onClickDismiss)
            },
            title = RecordDialogTitle
        ) {
            RecordScreenContent(
                characterTheme = it,
                targetRecordState = targetRecordState,
                records = recordItems,
                isTips = isTips,
                context = context,
                inOrderRecords = records
            )
        }
    }
}

/**
 * The Nothing return type lets callers such as glslTypeName use it in expression position, since
 * it never returns normally.
 */
fun unsupportedType(type: com.soywiz.korag.shader.h0_2): Nothing {
    invalidOperation("Don't know how to serialize type $type")
}

/**
 * Flattens [path] (optionally split by [lineDash]) into fixed-point points and feeds them to [rasterizer].
 */
fun rasterizeStroke(
    path: ShapePath,
    scale: Double,
    join: StrokeJoin,
    startCap: StrokeCap,
    endCap: StrokeCap,
    miterLimit: Double,
    lineDash: com.soywiz.kds.g0_2?,
    lineDashOffset: Double,
    rasterizer: StrokeRasterizer,
    clipPath: ShapePath
) {
    // With a dash pattern, each curve group from splitIntoCurves is cut into its drawn dash
    // pieces; without one, the whole path is stroked as a single unit.
    val paths: List<ShapePath> = if (lineDash != null) {
        val dashedCurves = ArrayList<com.soywiz.korma.geom.bezier.l_2>()
        for (curves in splitIntoCurves(path)) {
            val dash = lineDash as com.soywiz.kds.n_2
            val pattern = dash.a.copyOf(dash.b)
            // Needs at least one positive entry, else check throws IllegalStateException; with
            // only zeros, position would never advance and the loop would not end.
            check(pattern.any { it > 0.0 })
            val length = curves.c()
            val segments = ArrayList<com.soywiz.korma.geom.bezier.l_2>()
            var position = lineDashOffset
            var drawing = true
            var index = 0
            // Alternates drawn and skipped lengths, starting with a drawn dash at lineDashOffset.
            // With pattern [5, 3], offset 0 and length 20, pieces cover 0–5, 8–13 and 16–21, then
            // position reaches 24 and the loop stops.
            while (position < length) {
                // positiveMod wraps the growing index so the pattern repeats; with two entries,
                // index 3 reads pattern[1].
                val dashLength = pattern[positiveMod(index, pattern.size)]
                index++
                if (drawing) {
                    segments.add(curves.f(curves.d(position), curves.d(position + dashLength)))
                }
                position += dashLength
                drawing = !drawing
            }
            dashedCurves.addAll(segments)
        }
        // Each dash piece becomes its own ShapePath, so the stroking loop below handles pieces as
        // separate paths.
        dashedCurves.map { curves ->
            val subPath = ShapePath()
            // shared by appendBezier across all beziers of this sub-path
            val first = Ref.BooleanRef()
            first.element = true
            for (curve in listOf<com.soywiz.korma.geom.bezier.f_2>(curves)) {
                when (curve) {
                    is com.soywiz.korma.geom.bezier.l_2 -> {
                        for (bezier in curve.a) {
                            appendBezier(first, subPath, bezier)
                        }
                        if (curve.b) {
                            subPath.close()
                        }
                    }
                    is Bezier -> appendBezier(first, subPath, curve)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            subPath
        }
    } else {
        listOf(path)
    }
    for (subPath in paths) {
        val points = rasterizer.points
        val pointFlags = rasterizer.pointFlags
        // fixed-point scale of the rasterizer coordinates
        val fixedScale = 20.0
        // Width and every coordinate are multiplied by 20 and truncated; scale 1.5 gives width 30,
        // and miterLimit 4 then gives 120, keeping the miter limit in the same units as the width.
        val width = (scale * fixedScale).toInt()
        // These settings are written again before every path, with the same values each time.
        rasterizer.clipPath = clipPath
        rasterizer.width = width
        rasterizer.startCap = startCap
        rasterizer.endCap = endCap
        rasterizer.join = join
        rasterizer.miterLimit = width * miterLimit
        val commands = subPath.commands
        val data = subPath.data
        // lastX and lastY track the pen position that curves start from; startX and startY keep
        // the last move target for the close command.
        var lastX = 0.0
        var lastY = 0.0
        var startX = 0.0
        var startY = 0.0
        var dataIndex = 0
        var commandIndex = 0
        // dataIndex advances by 2, 2, 4, 6 and 0 values for commands 0 to 4, so commands and data
        // must stay in step; any other command code is skipped without consuming data.
        while (commandIndex < commands.b) {
            val command = commands.a[commandIndex]
            commandIndex++
            when (command) {
                0 -> {
                    // move to
                    lastX = data.a[dataIndex]
                    lastY = data.a[dataIndex + 1]
                    dataIndex += 2
                    // Called before the new start point is appended, so this flush comes before
                    // any point of the new sub-path.
                    rasterizer.flush(false)
                    // For example, (2.5, -0.06) becomes (50, -1), because toInt drops the fraction
                    // toward zero.
                    points.a((lastX * fixedScale).toInt(), (lastY * fixedScale).toInt())
                    pointFlags.a(0)
                    startY = lastY
                    startX = lastX
                }
                1 -> {
                    // line to
                    lastX = data.a[dataIndex]
                    lastY = data.a[dataIndex + 1]
                    dataIndex += 2
                    points.a((lastX * fixedScale).toInt(), (lastY * fixedScale).toInt())
                    pointFlags.a(0)
                    pointFlags.p(pointFlags.b - 1, 1)
                }
                2 -> {
                    // quadratic curve, sampled into line segments
                    val controlX = data.a[dataIndex]
                    val controlY = data.a[dataIndex + 1]
                    val endX = data.a[dataIndex + 2]
                    val endY = data.a[dataIndex + 3]
                    dataIndex += 4
                    // Sample count is the truncated length of the control polygon in unscaled
                    // units, at least 20; legs of 30 and 40 give 70 samples with step 1/70, while
                    // a tiny curve still gets 20.
                    val steps = max(
                        (Point.distance(lastX, lastY, controlX, controlY)
                                + Point.distance(controlX, controlY, endX, endY)).toInt(),
                        20
                    )
                    val step = 1.0 / steps
                    val previousX = Ref.DoubleRef()
                    val previousY = Ref.DoubleRef()
                    val pendingX = Ref.DoubleRef()
                    val pendingY = Ref.DoubleRef()
                    val emittedCount = Ref.IntRef()
                    val emitStart = com.soywiz.korim.vector.b_2(previousX, previousY, 4)
                    val one = 1.0
                    val two = 2.0
                    val startInv = one - 0.0
                    val startInvSquared = startInv * startInv
                    val startMid = startInv * two * 0.0
                    // At t = 0 the Bernstein form reduces to (lastX, lastY), so the curve's start
                    // point goes first.
                    emitStart.invoke(
                        0.0 * endX + (startMid * controlX + startInvSquared * lastX),
                        0.0 * endY + (startMid * controlY + startInvSquared * lastY)
                    )
                    // Each sample is (1−t)²·last + 2t(1−t)·control + t²·end; t = 0.5 gives
                    // 0.25·last + 0.5·control + 0.25·end, and t = 1 gives the end point exactly. A
                    // new emitter is built per sample, but all share the same refs, so state
                    // carries between samples.
                    for (i in 1..steps) {
                        val t = i * step
                        val emit = CurvePointEmitter(pendingX, pendingY, emittedCount, previousX, previousY, rasterizer, 0)
                        val inv = one - t
                        val invSquared = inv * inv
                        val tSquared = t * t
                        val mid = inv * two * t
                        emit.invoke(
                            tSquared * endX + (mid * controlX + invSquared * lastX),
                            tSquared * endY + (mid * controlY + invSquared * lastY)
                        )
                    }
                    pointFlags.p(pointFlags.b - 1, 1)
                    // The pen moves to the curve end so the next command starts from there.
                    lastX = endX
                    lastY = endY
                }
                3 -> {
                    // cubic curve, sampled into line segments
                    val control1X = data.a[dataIndex]
                    val control1Y = data.a[dataIndex + 1]
                    val control2X = data.a[dataIndex + 2]
                    val control2Y = data.a[dataIndex + 3]
                    val endX = data.a[dataIndex + 4]
                    val endY = data.a[dataIndex + 5]
                    dataIndex += 6
                    // As for the quadratic, the count is the truncated length of the three control
                    // legs, with a floor of 20.
                    val steps = max(
                        (Point.distance(lastX, lastY, control1X, control1Y)
                                + Point.distance(control1X, control1Y, control2X, control2Y)
                                + Point.distance(control2X, control2Y, endX, endY)).toInt(),
                        20
                    )
                    val step = 1.0 / steps
                    val previousX = Ref.DoubleRef()
                    val previousY = Ref.DoubleRef()
                    val pendingX = Ref.DoubleRef()
                    val pendingY = Ref.DoubleRef()
                    val emittedCount = Ref.IntRef()
                    val emitStart = com.soywiz.korim.vector.b_2(previousX, previousY, 4)
                    val factor = 3.0
                    // Power-basis coefficients: lastX + coefAX·t + coefBX·t² + coefCX·t³ traces
                    // the cubic, and at t = 1 the terms sum to endX because coefCX is defined as
                    // the remainder.
                    val coefAX = (control1X - lastX) * factor
                    val coefBX = (control2X - control1X) * factor - coefAX
                    val coefCX = endX - lastX - coefAX - coefBX
                    val coefAY = (control1Y - lastY) * factor
                    val coefBY = (control2Y - control1Y) * factor - coefAY
                    val coefCY = endY - lastY - coefAY - coefBY
                    emitStart.invoke(
                        com.soywiz.korev.v_2.c(coefAX, 0.0, coefBX * 0.0 + coefCX * 0.0, lastX),
                        com.soywiz.korev.v_2.c(coefAY, 0.0, coefBY * 0.0 + coefCY * 0.0, lastY)
                    )
                    for (i in 1..steps) {
                        val t = i * step
                        // Built per sample on the same shared refs as in the quadratic case,
                        // differing only in the last argument.
                        val emit = CurvePointEmitter(pendingX, pendingY, emittedCount, previousX, previousY, rasterizer, 1)
                        val tSquared = t * t
                        val tCubed = tSquared * t
                        emit.invoke(
                            com.soywiz.korev.v_2.c(coefAX, t, coefBX * tSquared + coefCX * tCubed, lastX),
                            com.soywiz.korev.v_2.c(coefAY, t, tSquared * coefBY + tCubed * coefCY, lastY)
                        )
                    }
                    pointFlags.p(pointFlags.b - 1, 1)
                    lastX = endX
                    lastY = endY
                }
                4 -> {
                    // close back to the sub-path start
                    points.a((startX * fixedScale).toInt(), (startY * fixedScale).toInt())
                    pointFlags.a(0)
                    pointFlags.p(pointFlags.b - 1, 1)
                    rasterizer.flush(true)
                }
            }
        }
        // Runs once per path, after all its commands, so every dash piece ends with its own flush.
        rasterizer.flush(false)
    }
}

/**
 * Chooses a name by the descriptor's ordinal, and for vector kinds by the ordinal of type.d
 * together with elementCount.
 */
fun glslTypeName(writer: GlslWriter, type: com.soywiz.korag.shader.h0_2): String {
    val ordinal = type.ordinal
    val elementCount = type.a
    // Ordinal 21 skips the table and yields vec4 directly.
    if (ordinal != 21) {
        when (ordinal) {
            0 -> return "void"
            1 -> return "mat2"
            2 -> return "mat3"
            3 -> return "mat4"
            4 -> return "sampler1D"
            5 -> {
                // Ordinal 5 becomes samplerExternalOES only when the writer's config enables
                // externalTextures, and sampler2D otherwise.
                if (writer.config().features.externalTextures) {
                    return "samplerExternalOES"
                }
                return "sampler2D"
            }
            6 -> return "sampler3D"
            7 -> return "samplerCube"
            else -> when (type.d.ordinal) {
                // Kind 0 maps counts 1 to 4 to bool names, and kind 5 below does the same for int
                // names, so elementCount 3 gives bvec3 or ivec3; other counts throw through
                // unsupportedType.
                0 -> return when (elementCount) {
                    1 -> "bool"
                    2 -> "bvec2"
                    3 -> "bvec3"
                    4 -> "bvec4"
                    else -> unsupportedType(type)
                }
                // These five kinds share float names; a count of 4 leaves the when without
                // returning and reaches the final vec4, and counts outside 1 to 4 throw.
                1, 2, 3, 4, 6 -> when (elementCount) {
                    1 -> return "float"
                    2 -> return "vec2"
                    3 -> return "vec3"
                    // four components fall through to "vec4" below
                    4 -> {}
                    else -> unsupportedType(type)
                }
                5 -> return when (elementCount) {
                    1 -> "int"
                    2 -> "ivec2"
                    3 -> "ivec3"
                    4 -> "ivec4"
                    else -> unsupportedType(type)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
    return "vec4"
}
