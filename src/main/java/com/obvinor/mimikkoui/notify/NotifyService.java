/*
 * A bound and started service that plays notification acts. Each act received by onStartCommand
 * may play a sound from the app's files directory and, when motionEnabled is set, drive the
 * MotionController. The act then ends after its duration. currentPriority and expireTime record
 * the act in progress and decide whether a new act may replace it. hideRunnable, posted on
 * mHandler, resets the priority and ends the motion when time runs out.
 */
package com.obvinor.mimikkoui.notify;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.l2d.Live2DConfig;
import com.obvinor.mimikkoui.l2d.MotionController;
import com.obvinor.mimikkoui.notify.bean.NotifyActBean;

import java.io.IOException;

public class NotifyService extends Service {
    private final Handler mHandler = new Handler();
    private final MotionController controller = new MotionController();
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Priority of the act in progress; it returns to 0 once hideRunnable has run.
     */
    private int currentPriority = 0;
    private boolean motionEnabled = false;
    /**
     * The elapsedRealtime at which the current act ends, so changes to the wall clock do not
     * affect it.
     */
    private long expireTime = 0L;
    private Runnable hideRunnable = new Runnable() {
        public void run() {
            NotifyService.this.mHandler.removeCallbacks(NotifyService.this.hideRunnable);
            NotifyService.this.currentPriority = 0;
            if (NotifyService.this.motionEnabled) {
                NotifyService.this.controller.endNotify(NotifyService.this);
            }

        }
    };
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            mp.start();
        }
    };


    private void playNotify(NotifyActBean act) {
        // Cancels the previous act's pending end so it cannot cut this act short.
        this.mHandler.removeCallbacks(this.hideRunnable);
        this.currentPriority = act.getPriority();
        // When the silent preference is on, no sound plays. Otherwise a sound plays only if the
        // act names one, and the controller's silent flag is left unchanged when it does not.
        if (this.isSilent()) {
            this.controller.setSilent(true);
        } else if (act.getSoundPath() != null && !act.getSoundPath().isEmpty()) {
            this.controller.setSilent(false);
            this.playSound(act.getSoundPath(), act.getStreamType());
        }

        if (this.motionEnabled) {
            this.controller.performAct(act);
        }

        this.expireTime = SystemClock.elapsedRealtime() + act.getDurMsec();
        this.mHandler.postDelayed(this.hideRunnable, act.getDurMsec());
    }

    private void playSound(String sound, int streamType) {
        // reset returns the player to its idle state, which setDataSource requires even if an
        // earlier sound is still playing.
        this.mediaPlayer.reset();
        // Stream type 1 selects STREAM_MUSIC and 2 selects STREAM_NOTIFICATION; any other value
        // keeps the player's default.
        if (streamType == 1) {
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else if (streamType == 2) {
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
        }

        try {
            StringBuilder path = new StringBuilder();
            path.append(getFilesDirPath(this));
            path.append("/");
            path.append(sound);
            // The sound path is relative to the files directory: a sound named b.mp3 resolves to
            // <filesDir>/b.mp3.
            this.mediaPlayer.setDataSource(path.toString());
            // Prepares asynchronously; preparedListener starts playback once ready. Failures are
            // only logged.
            this.mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }

    }

    private boolean isSilent() {
        return PreferenceUtils.getBoolean("servant_silent", false);
    }

    public static String getFilesDirPath(Context context) {
        return context.getApplicationContext().getFilesDir().getAbsolutePath();
    }

    public void setMotionEnabled(boolean enabled) {
        this.motionEnabled = enabled;
    }

    public IBinder onBind(Intent intent) {
        return new NotifyService.LocalBinder();
    }

    public void onCreate() {
        // The controller gets this service when it is created. onDestroy clears that reference and
        // releases the player.
        this.controller.setService(this);
        this.mediaPlayer.setOnPreparedListener(this.preparedListener);
        super.onCreate();
    }

    public void onDestroy() {
        this.controller.setService((NotifyService) null);
        this.mediaPlayer.release();
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (Live2DConfig.DEBUG) {
                Log.d("NotifyService", "onStartCommand thread : " + Thread.currentThread().getName());
            }

            String action = intent.getAction();
            if (action != null && !action.isEmpty() && action.equals("com.mmn.NOTIFY_ACT_ACTION")) {
                NotifyActBean act = (NotifyActBean)intent.getSerializableExtra("NOTIFY_ACT_BEAN_FLAG");
                if (act != null) {
                    // Priority 3 always plays, and any higher priority preempts the current act.
                    // An equal priority plays only after the current act has expired: while a
                    // priority 1 act is running, another priority 1 act is dropped, but a priority
                    // 2 act replaces it.
                    if (act.getPriority() == 3 || act.getPriority() > this.currentPriority || act.getPriority() == this.currentPriority && this.expireTime < SystemClock.elapsedRealtime()) {
                        this.playNotify(act);
                    } else if (Live2DConfig.DEBUG) {
                        Log.d("NotifyService", "msg 优先级不足，不执行");
                    }
                }
            }
        }

        // 2 is START_NOT_STICKY: if the process is killed, the service is not restarted for this
        // command.
        return 2;
    }

    /**
     * Lets bound clients reach the same MotionController instance this service drives.
     */
    public class LocalBinder extends Binder {
        public LocalBinder() {
        }

        public MotionController getController() {
            return NotifyService.this.controller;
        }
    }
}
