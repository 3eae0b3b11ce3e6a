package com.obvinor.servant.utils;

import android.content.Context;
import android.content.Intent;

import com.obvinor.common.beans.models.ServantAction;
import com.obvinor.common.beans.models.ServantActionCategoryEntity;
import com.obvinor.common.beans.models.ServantActionEntity;
import com.obvinor.common.beans.models.ServantEntity;
import com.obvinor.common.App;
import com.obvinor.common.media.MediaService;
import com.obvinor.common.tools.FileUtils;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.common.utils.FileHelper;
import com.obvinor.common.utils.database.CustomDatabaseSource;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.mimikkoui.servant_service.IInitCallBack;
import com.obvinor.mimikkoui.servant_service.ServantOrder;
import com.obvinor.servant.beans.ServantAppearance;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.reactivex.Observable;

import io.requery.Persistable;
import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveSupport;
import io.requery.sql.EntityDataStore;

/**
 * Access to the servant's files and state from the screens.
 */
public class ServantFileUtils {

    public static final String ACTION_RESET_POS = "com.obvinor.servant.action.RESET_POS";
    public static final String ACTION_APPEARANCE_COLOR = "com.obvinor.servant.action.APPEARANCE_COLOR";
    public static final String EXTRA_APPEARANCE = "appearance";
    public static final String EXTRA_COLOR = "color";

    /**
     * The servant a file task falls back to when it names none.
     */
    public static final String DEFAULT_SERVANT_ID = "acfc5434-a131-4cb9-855f-88d6ac07fe3a";

    private static final String DATABASE_NAME = "v2_obvinor.db";
    private static final int DATABASE_VERSION = 3;
    private static final EntityModel MODEL = new EntityModelBuilder("default")
            .addType(ServantEntity.$TYPE)
            .addType(ServantActionEntity.$TYPE)
            .addType(ServantActionCategoryEntity.$TYPE)
            .build();

    private static Context appContext;
    private static EntityDataStore<Persistable> dataStore;
    private static ServantEntity currentServant;

    private ServantFileUtils() {
    }

    /**
     * Opens the servants' store of the v2 database; later calls for the same application keep it.
     * The store is the v2 modules' data store component too (their {@code @Inject} fields).
     */
    public static synchronized void init(Context context) {
        if (dataStore != null && appContext == context.getApplicationContext()) {
            return;
        }
        appContext = context.getApplicationContext();
        currentServant = null;
        dataStore = new EntityDataStore<>(
                new CustomDatabaseSource(appContext, MODEL, DATABASE_NAME, DATABASE_VERSION).getConfiguration());
        Injector.bind(ReactiveEntityStore.class, ReactiveSupport.toReactiveStore(dataStore));
    }

    public static synchronized EntityDataStore<Persistable> getDataStore() {
        return dataStore;
    }

    /**
     * The stored servant that the user has now (by the chosen servant id), or null.
     */
    public static synchronized ServantEntity getCurrentServant() {
        if (dataStore == null) {
            return null;
        }
        String servantId = ServantVoicePlayer.getServantId(appContext);
        if (servantId == null) {
            return null;
        }
        if (currentServant == null || !servantId.equals(currentServant.getId())) {
            currentServant = dataStore.select(ServantEntity.class)
                    .where(ServantEntity.ID.eq(servantId))
                    .get()
                    .firstOrNull();
        }
        return currentServant;
    }

    /**
     * Stores the changes made to the servant that {@link #getCurrentServant()} gave.
     */
    public static synchronized void saveCurrentServant() {
        if (dataStore != null && currentServant != null) {
            dataStore.update(currentServant);
        }
    }

    /**
     * Asks the servant to go back to its default place on screen.
     */
    public static void resetPosition(Context context) {
        Intent intent = new Intent(ACTION_RESET_POS);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The folder that holds a servant's unzipped files.
     */
    public static String getServantPath(String servantId) {
        return FileUtils.resolvePath(FileUtils.getStoragePath(), "obvinor/servants/" + servantId);
    }

    /**
     * The name of a servant's downloaded package.
     */
    public static String getServantFileName(String servantId) {
        return servantId + ".zip";
    }

    /**
     * Where a servant's package is downloaded to, before it is unzipped into its folder.
     */
    public static String getServantPackagePath(String servantId) {
        return FileUtils.resolvePath(FileHelper.getDownloadPath(), getServantFileName(servantId));
    }

    /**
     * The current servant's stored row, when its unzipped files are on the device; else null
     * (its data must be unzipped again).
     */
    public static synchronized ServantEntity getServantConfig() {
        ServantEntity servant = getCurrentServant();
        if (servant == null || !new java.io.File(getServantPath(servant.getId())).isDirectory()) {
            return null;
        }
        return servant;
    }

    /**
     * The name of a stored servant, or its id when it is not stored.
     */
    public static synchronized String getServantName(String servantId) {
        ServantEntity servant = dataStore == null || servantId == null ? null
                : dataStore.select(ServantEntity.class).where(ServantEntity.ID.eq(servantId)).get().firstOrNull();
        return servant != null ? servant.getName() : servantId;
    }

    public static String getDefaultServantId() {
        return DEFAULT_SERVANT_ID;
    }

    /**
     * Hands an unzipped appearance (its id and the package's md5) to the servant's view.
     */
    public static void applyAppearance(Context context, String appearanceId, String md5) {
        ServantAppearance appearance = new ServantAppearance();
        appearance.setId(appearanceId);
        appearance.setHash(md5);
        Intent intent = new Intent(ACTION_APPEARANCE_COLOR);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_APPEARANCE, appearance);
        context.sendBroadcast(intent);
    }

    /**
     * Stores the servant whose package is unzipped in its folder, from the folder's meta.json
     * (id, name, cover, maxLevel, language), and tells the callback how that went.
     */
    public static void fetchServant(String servantId, IInitCallBack callBack) {
        try {
            storeServant(servantId);
        } catch (Exception e) {
            try {
                callBack.onError();
            } catch (android.os.RemoteException ignored) {
            }
            return;
        }
        try {
            callBack.onComplete();
        } catch (android.os.RemoteException ignored) {
        }
    }

    private static ServantEntity storeServant(String servantId) throws Exception {
        JSONObject meta = new JSONObject(readText(new File(getServantPath(servantId), "meta.json")));
        ServantEntity servant = new ServantEntity();
        servant.setId(servantId);
        servant.setName(meta.optString("name", servantId));
        servant.setCover(meta.optString("cover", null));
        servant.setMaxLevel(meta.optInt("maxLevel", 1));
        servant.setLanguage(meta.optString("language", null));
        synchronized (ServantFileUtils.class) {
            if (dataStore.select(ServantEntity.class).where(ServantEntity.ID.eq(servantId)).get().firstOrNull() != null) {
                dataStore.update(servant);
            } else {
                dataStore.insert(servant);
            }
            currentServant = null;
        }
        return servant;
    }

    /**
     * Stores the servant unzipped in its folder (as {@link #fetchServant}) and emits its row.
     */
    public static Observable<ServantEntity> loadEntity(String servantId) {
        return Observable.fromCallable(() -> storeServant(servantId));
    }

    /**
     * The id of the servant the user has now, or null before one is chosen.
     */
    public static String getServantId() {
        return ServantVoicePlayer.getServantId(appContext != null ? appContext : App.getContext());
    }

    public static String getServantDir(String servantId) {
        return getServantPath(servantId);
    }

    /**
     * The stored row of a servant, or null.
     */
    public static synchronized ServantEntity findServant(String servantId) {
        return dataStore == null || servantId == null ? null
                : dataStore.select(ServantEntity.class).where(ServantEntity.ID.eq(servantId)).get().firstOrNull();
    }

    /**
     * Forgets the servant row held for {@link #getCurrentServant()}; the next call reads it again.
     */
    public static synchronized void clearServantCache() {
        currentServant = null;
    }

    /**
     * Makes the servant the user's current one.
     */
    public static synchronized void switchServant(Context context, String servantId, ServantEntity servant) {
        ServantVoicePlayer.getPreferences(context).edit().putString(ServantVoicePlayer.KEY_SERVANT_ID, servantId).apply();
        currentServant = servant;
    }

    /**
     * The order for one stored action: its motion and sound (the sound's path inside the servant's
     * folder, and whether that file is there), timings and text.
     */
    public static ServantOrder createOrder(ServantAction action, int priority, int streamType, String actionName) {
        String soundPath = action.getSoundPath() == null ? null
                : new File(getServantPath(action.getServantId()), action.getSoundPath()).getPath();
        ServantOrder order = new ServantOrder(soundPath, action.getMotionPath(), action.getFadeInMsec(),
                action.getFadeOutMsec(), action.getDurMsec(), priority, streamType, actionName, action.getDoc(),
                action.getServantId());
        order.setActionId(action.getId() != null ? action.getId() : 0L);
        order.setSoundExist(soundPath != null && new File(soundPath).isFile());
        return order;
    }

    /**
     * Plays the order's sound when it asks for it and the file is there.
     */
    public static void playSound(Context context, ServantOrder order) {
        if (order != null && order.isNeedPlaySound() && order.isSoundExist()) {
            MediaService.playSound(context, new MediaService.MediaInfo(order.getSoundPath(), order.getStreamType()));
        }
    }

    public static boolean isAudioPlaying(Context context) {
        android.media.AudioManager audioManager =
                (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isMusicActive();
    }

    /**
     * Stores the actions of a voice package (the package folder's actions.json) for the servant,
     * language and level, in place of the ones stored before; emits how many were stored.
     */
    public static Observable<Integer> loadServantData(String servantId, String language, int level, String nickName) {
        return Observable.fromCallable(() -> {
            File dir = new File(getServantPath(servantId), "voice/" + language + "/" + level);
            JSONArray array = new JSONArray(readText(new File(dir, "actions.json")));
            synchronized (ServantFileUtils.class) {
                dataStore.delete(ServantActionEntity.class)
                        .where(ServantActionEntity.SERVANT_ID.eq(servantId))
                        .and(ServantActionEntity.LANGUAGE.eq(language))
                        .and(ServantActionEntity.LEVEL.eq(level))
                        .get().value();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    ServantActionEntity action = new ServantActionEntity();
                    action.setServantId(servantId);
                    action.setLanguage(language);
                    action.setLevel(level);
                    action.setCategoryId(item.optString("categoryId", null));
                    action.setDoc(item.optString("doc", null));
                    action.setFadeInMsec(item.optInt("fadeInMsec"));
                    action.setDurMsec(item.optInt("durMsec"));
                    action.setFadeOutMsec(item.optInt("fadeOutMsec"));
                    action.setMotionPath(item.optString("motionPath", null));
                    action.setSoundPath(item.optString("soundPath", null));
                    dataStore.insert(action);
                }
            }
            return array.length();
        });
    }

    private static String readText(File file) throws java.io.IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
