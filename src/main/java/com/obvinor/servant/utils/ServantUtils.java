/*
 * Finds the single servant record by a fixed id and caches it in a static field, seeds the
 * database from bundled raw JSON when that record is missing, and builds file paths under
 * root/servants/<id>. loadServantData imports meta, action categories and actions on the database
 * scheduler; getServant later reads the inserted row. validServant and checkFiles compare files
 * under getPath against a bundled list or a package's verify maps.
 */
package com.obvinor.servant.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obvinor.common.App;
import com.obvinor.common.beans.models.ServantActionCategoryEntity;
import com.obvinor.common.beans.models.ServantActionEntity;
import com.obvinor.common.beans.models.ServantEntity;
import com.obvinor.common.beans.pojo.FileBean;
import com.obvinor.common.filesystem.FileManagerService;
import com.obvinor.common.utils.PathUtils;
import com.obvinor.common.utils.RawJsonUtils;
import com.obvinor.mimikkoui.threading.AppSchedulers;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.PackageInfo;
import com.obvinor.servant.beans.ServantAppearance;
import com.obvinor.servant.beans.ServantProduct;
import com.obvinor.servant.beans.ServantProductData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;
import io.requery.reactivex.ReactiveScalar;

import java.util.Arrays;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Static helpers only; all shared state lives in the static fields below.
 */
public class ServantUtils {
    /**
     * Key for the servant row, its action rows, and its storage directory.
     */
    public static final String SERVANT_ID = "acfc5434-a131-4cb9-855f-88d6ac07fe3a";

    /**
     * The default ids fill in for empty ids in getModelPath and serve as preference defaults in
     * ServantStatusMaster.
     */
    public static final String DEFAULT_APPEARANCE_ID = "806f15b8-3783-4093-9fa4-20854e507a2b";
    public static final String DEFAULT_APPEARANCE_NAME = "公式服";

    public static final String DEFAULT_COLOR_ID = "0d941b2d-848e-4459-b572-e4a040768d2b";
    public static final String DEFAULT_COLOR_NAME = "默认";
    public static final int SERVANT_PACK_VERSION = 1;
    public static final String AUDIO_PACK_URL = "http://static.launcher.example/audiopacks/";

    /**
     * Volatile so a value set on the database thread is seen on others; the lazy load is not
     * locked, so concurrent first calls may each query the store.
     */
    private static volatile ServantEntity servantEntity = null;
    /**
     * Guarded by the synchronized getDefaultAppearance.
     */
    private static volatile ServantAppearance defaultAppearance = null;
    private static volatile List<FileBean> defaultFileList = null;

    /**
     * A miss leaves the cache null when the store component is absent or has no row, so each later
     * call queries again.
     */
    public static ServantEntity getServant() {
        if (servantEntity == null) {
            ReactiveEntityStore dataStore = App.getComponent(ReactiveEntityStore.class);
            if (dataStore != null) {
                servantEntity = (ServantEntity) ((ReactiveResult) dataStore.select(ServantEntity.class).where(ServantEntity.ID.eq(SERVANT_ID)).get()).firstOrNull();
            }
        }
        return servantEntity;
    }

    /**
     * Ignores servants with another id; a null argument throws NullPointerException at getId.
     */
    public static void init(ServantEntity servant) {
        if (SERVANT_ID.equals(servant.getId())) {
            servantEntity = servant;
        }
    }

    /**
     * True only when a servant exists and every file in the bundled default list exists under
     * getPath; the list is read once and reused.
     */
    public static boolean validServant() {
        if (defaultFileList == null) {
            defaultFileList = RawJsonUtils.loadList(R.raw.default_file_list, FileBean.class, false);
        }
        return getServant() != null && FileManagerService.allFilesExist(getPath(), defaultFileList);
    }

    public static int getVersion() {
        return SERVANT_PACK_VERSION;
    }

    /**
     * Emits nothing if the store component is missing, since the filter drops the item. The map
     * runs on the database scheduler and does not set the cache itself. If meta fails to load, the
     * null it returns makes the stream error, because RxJava 2 rejects null values.
     */
    public static Observable<ServantEntity> loadServantData() {
        return Observable.just(SERVANT_ID)
                .filter(s -> App.hasComponent(ReactiveEntityStore.class))
                .subscribeOn(AppSchedulers.database())
                .map(s -> {
                    ServantEntity servant = getServant();
                    if (servant == null) {
                        ReactiveEntityStore dataStore = App.getComponent(ReactiveEntityStore.class);
                        // The filter above has already checked that the component exists.
                        assert dataStore != null;
                        // clear stale rows before importing the bundled data
                        ((ReactiveScalar) dataStore.delete(ServantActionEntity.class).where(ServantActionEntity.SERVANT_ID.eq(SERVANT_ID)).get()).value();
                        ((ReactiveScalar) dataStore.delete(ServantActionCategoryEntity.class).get()).value();
                        ((ReactiveScalar) dataStore.delete(ServantEntity.class).where(ServantEntity.ID.eq(SERVANT_ID)).get()).value();

                        // Inserts block on the database thread, so rows exist before the servant
                        // is emitted.
                        servant = RawJsonUtils.loadObject(R.raw.meta, ServantEntity.class, true);
                        if (servant != null) {
                            dataStore.insert(servant).blockingGet();
                        }
                        List<ServantActionCategoryEntity> categories = RawJsonUtils.loadList(R.raw.action_categories, ServantActionCategoryEntity.class, true);
                        if (categories != null) {
                            dataStore.insert(categories).blockingGet();
                        }
                        List<ServantActionEntity> actions = RawJsonUtils.loadList(R.raw.actions, ServantActionEntity.class, true);
                        if (actions != null) {
                            dataStore.insert(actions).blockingGet();
                        }
                    }
                    return servant;
                });
    }

    public static String getPath() {
        return PathUtils.join(PathUtils.getRootDir(App.getContext()), "servants", SERVANT_ID);
    }

    /**
     * Null or empty ids fall back to defaults, e.g. ("", null) gives
     * <path>/skins/DEFAULT_APPEARANCE_ID/DEFAULT_COLOR_ID.
     */
    public static String getModelPath(String appearanceId, String colorId) {
        if (TextUtils.isEmpty(appearanceId)) {
            appearanceId = DEFAULT_APPEARANCE_ID;
        }
        if (TextUtils.isEmpty(colorId)) {
            colorId = DEFAULT_COLOR_ID;
        }
        return PathUtils.join(getPath(), "skins", appearanceId, colorId);
    }

    /**
     * colorId is defaulted here too because it also names the file, e.g. colorId "c1" gives <model
     * path>/c1.model.json.
     */
    public static String getModelFilePath(String appearanceId, String colorId) {
        if (TextUtils.isEmpty(colorId)) {
            colorId = DEFAULT_COLOR_ID;
        }
        return PathUtils.join(getModelPath(appearanceId, colorId), colorId + ".model.json");
    }

    /**
     * Null when there is no servant; otherwise the servant's cover is joined to the servant
     * directory.
     */
    public static String getAvatarPath() {
        return getServant() != null ? PathUtils.join(getPath(), getServant().getCover()) : null;
    }

    public static String getSoundPath() {
        return PathUtils.join(getPath(), "sounds");
    }

    public static String getMotionPath() {
        return PathUtils.join(getPath(), "motions");
    }

    public static String getLipsyncPath() {
        return PathUtils.join(getPath(), "lipsync");
    }

    public static String getActionPath() {
        return PathUtils.join(getPath(), "actions");
    }

    /**
     * Parses each product's data JSON as an array and concatenates the results in order, e.g.
     * products holding 2 and 3 entries give a list of 5.
     */
    public static List<ServantProductData> getJsonData(List<ServantProduct> ps) {
        return ps.stream()
                .map(p -> new Gson().fromJson(p.getDataJson(), ServantProductData[].class))
                .flatMap(Arrays::stream)
                .collect(Collectors.toList());
    }

    /**
     * Unlike init, there is no id check; null clears the cache, so the next getServant queries the
     * store again.
     */
    public static void setServant(ServantEntity servant) {
        ServantUtils.servantEntity = servant;
    }

    public static Observable<Boolean> checkFiles(final PackageInfo packageInfo) {
        return Observable.just(packageInfo.getVerify())
                .map(verify -> {

                    // Voices, then motions, then mouths; a key present in more than one map keeps
                    // the later map's value.
                    Map<String, String> files = new HashMap<>();
                    if (verify.getVoices() != null) {
                        files.putAll(verify.getVoices());
                    }
                    if (verify.getMotions() != null) {
                        files.putAll(verify.getMotions());
                    }
                    if (verify.getMouths() != null) {
                        files.putAll(verify.getMouths());
                    }
                    return files;
                })
                .map(files -> FileManagerService.verifyFiles(getPath(), files, false))
                .subscribeOn(AppSchedulers.io())
                .unsubscribeOn(AppSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Synchronized so that concurrent callers share a single load; a null load is retried on the
     * next call.
     */
    public static synchronized ServantAppearance getDefaultAppearance() {
        if (defaultAppearance == null) {
            defaultAppearance = RawJsonUtils.load(R.raw.skin_default, ServantAppearance.class);
        }
        return defaultAppearance;
    }
}
