/*
 * Runs one multi-pointer gesture from the first down until no pointer stays pressed. Each pointer
 * event becomes a zoom factor, a rotation in degrees and a pan offset, all derived from the
 * centroid of the pressed pointers. Changes are only summed until their motion, measured in
 * pixels, exceeds the touch slop. After that, each non-trivial change is reported. A change that
 * is already consumed ends the gesture at once.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChanged
import kotlin.math.PI
import kotlin.math.abs
import transform.TransformCallback

/**
 * One transform gesture: accumulates zoom, rotation and pan until they pass the touch slop,
 * then reports each change to [onTransformation] and consumes moved pointers.
 */
class DetectTransformGesturesLambda(
    val onTransformation: TransformCallback
) {

    /**
     * Returns when no pointer is pressed any more, or when a consumed change cancels the gesture.
     */
    suspend fun AwaitPointerEventScope.awaitTransformGesture() {
        var slop = 0.0f
        var initialZoom = 1.0f
        var totalPan = Offset.Zero
        var gesturesStarted = false
        val touchSlop = viewConfiguration.touchSlop
        var lock = false
        // The first down is accepted even if it is already consumed.
        awaitFirstDown(requireUnconsumed = false)
        do {
            val currentEvent = awaitPointerEvent(PointerEventPass.Main)
            val changes = currentEvent.changes
            var canceled = false
            // One consumed change cancels the gesture: nothing is reported for this event, and
            // anyPressed stays false, so the loop ends.
            for (index in 0 until changes.size) {
                if (changes[index].isConsumed) {
                    canceled = true
                    break
                }
            }
            if (!canceled) {
                val currentCentroidSize = currentEvent.calculateCentroidSize(useCurrent = true)
                val previousCentroidSize = currentEvent.calculateCentroidSize(useCurrent = false)
                // This is the ratio of the average pointer distance from the centroid now to that
                // distance before. Spreading from 50 px to 60 px gives 1.2. A zero size on either
                // side, as with a lone pointer, gives 1 instead of dividing by zero.
                val zoomChange = if (currentCentroidSize == 0.0f || previousCentroidSize == 0.0f) {
                    1.0f
                } else {
                    currentCentroidSize / previousCentroidSize
                }
                var pressedCount = 0
                for (index in 0 until changes.size) {
                    val pointer = changes[index]
                    pressedCount += if (pointer.previousPressed && pointer.pressed) 1 else 0
                }
                var gestureRotateDelta: Float
                // Rotation needs at least two pointers that are held down in both the previous
                // event and the current one.
                if (pressedCount < 2) {
                    gestureRotateDelta = 0.0f
                } else {
                    val gestureStartPosition = currentEvent.calculateCentroid(useCurrent = true)
                    val lastStartPosition = currentEvent.calculateCentroid(useCurrent = false)
                    var totalWeight = 0.0f
                    var weightedRotation = 0.0f
                    for (index in 0 until changes.size) {
                        val pointer = changes[index]
                        if (pointer.pressed && pointer.previousPressed) {
                            val position = pointer.position
                            val lastStartDelta = pointer.previousPosition - lastStartPosition
                            val startDelta = position - gestureStartPosition
                            val lastStartAngle = lastStartDelta.angle()
                            var angleDelta = startDelta.angle() - lastStartAngle
                            val weight = (startDelta + lastStartDelta).getDistance() / 2.0f
                            // Wraps the raw difference into the range -180..180, so that crossing
                            // the atan2 seam is not read as nearly a full turn. For example, 170°
                            // to -170° gives -340, which is corrected to 20.
                            if (angleDelta > 180.0f) {
                                angleDelta -= 360.0f
                            } else if (angleDelta < -180.0f) {
                                angleDelta += 360.0f
                            }
                            // Pointers far from the centroid weigh more. Deltas of 2° and 4° with
                            // weights 10 and 30 average to (20 + 120) / 40 = 3.5°.
                            weightedRotation = angleDelta * weight + weightedRotation
                            totalWeight += weight
                        }
                    }
                    gestureRotateDelta = if (totalWeight == 0.0f) {
                        0.0f
                    } else {
                        weightedRotation / totalWeight
                    }
                }
                val gestureStartPosition = currentEvent.calculateCentroid(useCurrent = true)
                // Pan is the centroid's movement since the previous event; it is zero when there
                // is no current centroid.
                val pan = if (gestureStartPosition == Offset.Unspecified) {
                    Offset.Zero
                } else {
                    gestureStartPosition - currentEvent.calculateCentroid(useCurrent = false)
                }
                if (!gesturesStarted) {
                    initialZoom *= zoomChange
                    slop += gestureRotateDelta
                    totalPan += pan
                    val centroidSize = currentEvent.calculateCentroidSize(useCurrent = false)
                    // Zoom and rotation are turned into pixel distances at the previous spread, so
                    // that all three can be compared with touchSlop. At a spread of 100 px, a zoom
                    // of 1.1 gives 10 px, and 6° summed in slop gives π·6·100/180 ≈ 10.5 px.
                    val zoomMotion = abs(1 - initialZoom) * centroidSize
                    val rotationMotion = abs(PI.toFloat() * slop * centroidSize / 180.0f)
                    val panMotion = totalPan.getDistance()
                    if (zoomMotion > touchSlop || rotationMotion > touchSlop || panMotion > touchSlop) {
                        gesturesStarted = true
                        lock = false
                    }
                }
                // The event that crosses the slop is reported with only its own deltas; the
                // amounts summed before it are not reported.
                if (gesturesStarted) {
                    val centroid = currentEvent.calculateCentroid(useCurrent = false)
                    if (lock) {
                        gestureRotateDelta = 0.0f
                    }
                    // The callback is skipped when nothing changed. The centroid it receives is
                    // computed from the previous positions.
                    if (gestureRotateDelta != 0.0f || zoomChange != 1.0f || pan != Offset.Zero) {
                        onTransformation.invoke(centroid, pan, zoomChange, gestureRotateDelta)
                    }
                    // Consuming the moved pointers makes any detector that checks isConsumed, such
                    // as the loop above, cancel.
                    for (index in 0 until changes.size) {
                        val pointer = changes[index]
                        if (pointer.positionChanged()) {
                            pointer.consume()
                        }
                    }
                }
            }
            var anyPressed = false
            if (!canceled) {
                for (index in 0 until changes.size) {
                    if (changes[index].pressed) {
                        anyPressed = true
                        break
                    }
                }
            }
        } while (anyPressed)
    }
}

/** The offset's direction in degrees, measured as foundation's own transform detector does. */
private fun Offset.angle(): Float =
    if (x == 0.0f && y == 0.0f) 0.0f else -kotlin.math.atan2(x, y) * 180.0f / kotlin.math.PI.toFloat()
