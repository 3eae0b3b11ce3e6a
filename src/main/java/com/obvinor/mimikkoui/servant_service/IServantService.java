package com.obvinor.mimikkoui.servant_service;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Servant functions that the other modules use: sound settings, orders, history and files.
 */
public interface IServantService {

    boolean isMute();

    void setMute(boolean mute);

    boolean isAppSilent();

    SharedPreferences getPrefs(@NonNull Context context);

    void doOrder(@NonNull Context context, String servantId, int actionCode, boolean autoPlay);

    void doOrder(@NonNull Context context, String servantId, int actionCode, boolean autoPlay, String extraJson);

    void requestLoginServantData();

    List<ServantRecord> getServantRecords(@NonNull Context context, String servantId);

    void saveServantRecords(@NonNull Context context, ServantRecord servantRecord);

    void playSound(@NonNull Context context, @NonNull MediaInfo mediaInfo);

    void stopPlaySound(@NonNull Context context);

    String getServantDefAppearanceId(String servantId);

    String getServantFilePath(String servantUri);
}
