package com.obvinor.mimikkoui.servant_library.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obvinor.servant.beans.ServantOrderSrc;

/**
 * Hands voice orders to the servant and holds the servant's own preferences. An order names an
 * action category (e.g. "charging"); the servant receiver plays one of its actions, with or
 * without its sound.
 */
public class ServantVoicePlayer {

    public static final String PREFERENCES_NAME = "servant_preferences";
    public static final String ACTION_ORDER = "com.obvinor.servant.action.ORDER";
    public static final String EXTRA_ORDER_SRC = "order_src";
    public static final String KEY_SERVANT_ID = "key_servant_id";

    private ServantVoicePlayer() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void doOrder(Context context, String actionName, int streamType, boolean needPlaySound) {
        Intent intent = new Intent(ACTION_ORDER);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ORDER_SRC, new ServantOrderSrc(actionName, streamType, needPlaySound));
        context.sendBroadcast(intent);
    }

    /**
     * The id of the servant the user has now, or null before one is chosen.
     */
    public static String getServantId(Context context) {
        return getPreferences(context).getString(KEY_SERVANT_ID, null);
    }

    public static final String KEY_VOICE_DOWNLOADING = "key_servant_voice_downloading";

    /**
     * Has the servant say a line (an action category) with its sound.
     */
    public static void play(Context context, String actionName) {
        doOrder(context, actionName, com.obvinor.mimikkoui.servant_library.enums.StreamType.STREAM_MUSIC.getType(), true);
    }

    /**
     * Whether a voice package of the servant is being downloaded.
     */
    public static boolean isVoiceDownloading(Context context) {
        return getPreferences(context).getBoolean(KEY_VOICE_DOWNLOADING, false);
    }

    public static void setVoiceDownloading(Context context, boolean downloading) {
        getPreferences(context).edit().putBoolean(KEY_VOICE_DOWNLOADING, downloading).apply();
    }

    // The alarm's own sound (a ringtone or a picked file), stopped with the servant's voice.
    private static android.media.MediaPlayer alarmPlayer;

    public static synchronized void playAlarmSound(Context context, android.net.Uri uri) {
        stopPlaySound(context);
        try {
            android.media.MediaPlayer player = new android.media.MediaPlayer();
            player.setAudioStreamType(android.media.AudioManager.STREAM_ALARM);
            player.setDataSource(context.getApplicationContext(), uri);
            player.setLooping(true);
            player.prepare();
            player.start();
            alarmPlayer = player;
        } catch (java.io.IOException | RuntimeException e) {
            android.util.Log.e("ServantVoicePlayer", "playAlarmSound " + uri, e);
        }
    }

    public static synchronized void stopPlaySound(Context context) {
        if (alarmPlayer != null) {
            alarmPlayer.release();
            alarmPlayer = null;
        }
    }
}
