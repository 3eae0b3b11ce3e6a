/*
 * Carries out a posted action by casting target to the type that kind selects and using arg as
 * that action's value, such as a focus-change code, a new recorder state or an item for a codec
 * queue. Since the cast happens on each run, a kind paired with a target of another type throws
 * ClassCastException. No state is kept between runs; each branch changes state held by its target.
 */
package com.google.android.material.sidesheet

import android.view.View
import camera.CaptureSession
import app.camera.tasks.CodecStates
import codec.CodecController
import codec.CodecStateMachine
import com.obvinor.app.lib.schedule.alarm.AlarmFireWorker
import core.AchieveReward
import core.DeferrableSurface
import diagnostics.Warnings
import focus.PreviewHost
import focus.RecorderSession
import intents.IntentFactory
import java.util.LinkedHashSet
import java.util.concurrent.Future
import app.support.AppLog
import recording.ActivityPage
import recording.PendingRecording
import recording.RecordingRecord
import app.ui.widgets.ComposeTraceUtils
import typeface.TypefaceCallback

// Runs one of several posted actions, chosen by kind, on the given target.
class PostedActionRunnable(
    val target: Any?,
    val arg: Int,
    val kind: Int,
) : Runnable {
    override fun run() {
        // Kinds 0 to 6 each have a branch; any other kind, such as 7 or -1, treats target as a
        // codec state machine.
        when (kind) {
            5 -> {
                for (cameraCaptureSession in target as LinkedHashSet<CaptureSession>) {
                    // The arg check sits inside the loop, so with any arg other than 5 the set is
                    // walked and nothing else happens.
                    if (arg == 5) {
                        synchronized(cameraCaptureSession.lock) {
                            if (cameraCaptureSession.isOpen() && cameraCaptureSession.surfaces != null) {
                                cameraCaptureSession.log("Close DeferrableSurfaces for CameraDevice error.")
                                for (deferrableSurface in cameraCaptureSession.surfaces as ArrayList<DeferrableSurface?>) {
                                    deferrableSurface!!.a()
                                }
                            }
                        }
                    }
                }
            }

            2 -> {
                val focusHelper = (target as PreviewHost).focusHelper
                // Codes -3, -2, -1 and 1 set helper states 4, 3, 1 and 2; any other code is only
                // reported as a warning.
                when (arg) {
                    -3 -> focusHelper.setState(4)

                    -2 -> {
                        val previewSessionState = focusHelper.sessionState
                        if (previewSessionState != null) {
                            val recorderSession: RecorderSession = previewSessionState.session
                            recorderSession.applyFocusChange(0, 1, recorderSession.currentMode())
                        }
                        // State 3 is set even when there is no session state, so the focus change
                        // is skipped but the state still moves.
                        focusHelper.setState(3)
                    }

                    -1 -> {
                        val previewSessionState = focusHelper.sessionState
                        if (previewSessionState != null) {
                            val recorderSession: RecorderSession = previewSessionState.session
                            recorderSession.applyFocusChange(-1, 2, recorderSession.currentMode())
                        }
                        // Only code -1 releases the helper, after the session has been told and
                        // before state 1 is set.
                        focusHelper.release()
                        focusHelper.setState(1)
                    }

                    1 -> {
                        focusHelper.setState(2)
                        val previewSessionState = focusHelper.sessionState
                        if (previewSessionState != null) {
                            val recorderSession: RecorderSession = previewSessionState.session
                            recorderSession.applyFocusChange(1, 1, recorderSession.currentMode())
                        }
                    }

                    else -> Warnings.report(arg, "Unknown focus change type: ")
                }
            }

            6 -> (target as TypefaceCallback).handle(arg)
            3 -> {
                val recorder: ActivityPage = (target as ActivityPage)
                val oldState: Int = recorder.state
                recorder.state = arg
                // Comparing against the saved old state means a repeated state only logs; the
                // follow-up work runs only on a real change.
                if (oldState != arg) {
                    AppLog.log("Recorder")
                    // State 3 with no active output cancels and drops any pending recording, then
                    // resets; with an active output it only requests a reset and fails the current
                    // recording, if any, with code 4.
                    if (arg == 3) {
                        if (recorder.activeOutput == null) {
                            val pendingRecording: PendingRecording? = recorder.pendingRecording
                            if (pendingRecording != null) {
                                // The flag makes cancelling one-time: an already cancelled
                                // recording skips this block but is still dropped below.
                                if (!pendingRecording.cancelled) {
                                    pendingRecording.cancelled = true
                                    val schedule: Future<*>? = pendingRecording.future
                                    if (schedule != null) {
                                        // cancel(false) does not interrupt a task already running;
                                        // the future is cleared once cancel has been called.
                                        schedule.cancel(false)
                                        pendingRecording.future = null
                                    }
                                }
                                recorder.pendingRecording = null
                            }
                            recorder.reset(false)
                        } else {
                            recorder.resetRequested = true
                            val recordingRecord: RecordingRecord? = recorder.recordingRecord
                            if (recordingRecord != null) {
                                recorder.fail(recordingRecord, 4, null)
                            }
                        }
                    } else if (arg == 2) {
                        // The codec is released only when cancel returns true, so a future that
                        // already finished or was cancelled leaves the codec alone.
                        val future: Future<*>? = recorder.pendingFuture
                        if (future != null && future.cancel(false)) {
                            val codecController: CodecController? = recorder.codecController
                            if (codecController != null) {
                                ActivityPage.releaseCodec(codecController)
                            }
                        }
                    }
                } else {
                    AppLog.log("Recorder")
                }
            }

            1 -> {
                val worker = target as AlarmFireWorker
                // arg goes into the intent built for the snooze action, which is broadcast from
                // the worker's application context.
                worker.applicationContext.sendBroadcast(
                    IntentFactory.build(worker.applicationContext, arg, ".action.ACTION_ALARM_SNOOZE")
                )
            }

            4 -> (target as AchieveReward).handle(arg)

            0 -> {
                val sideSheetBehavior = target as SideSheetBehavior
                val child = sideSheetBehavior.p.get() as View?
                if (child != null) {
                    sideSheetBehavior.y(child, arg, false)
                }
            }

            else -> {
                val codecStateMachine = target as CodecStateMachine
                val state = codecStateMachine.controller
                if (codecStateMachine.finished) {
                    AppLog.trace(state.tag)
                } else {
                    // For example, state ordinal 3 offers arg to the queue and drains it, ordinal
                    // 8 ignores arg, and ordinal 9 throws.
                    when (CodecStates.ordinalOf(state.currentState)) {
                        0, 7, 8 -> {}
                        1, 2, 3, 4, 5, 6 -> {
                            state.queue.offer(arg)
                            state.drain()
                        }

                        else -> throw IllegalStateException("Unknown state: " + ComposeTraceUtils.nameOf(state.currentState))
                    }
                }
            }
        }
    }
}
