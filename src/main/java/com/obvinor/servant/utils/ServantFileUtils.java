package com.obvinor.servant.utils;

import android.content.Context;
import android.content.Intent;

import com.obvinor.common.beans.models.ServantEntity;
import com.obvinor.common.tools.FileUtils;
import com.obvinor.common.utils.FileHelper;
import com.obvinor.common.utils.database.CustomDatabaseSource;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;

import io.requery.Persistable;
import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;
import io.requery.sql.EntityDataStore;

/**
 * Access to the servant's files and state from the screens.
 */
public class ServantFileUtils {

    public static final String ACTION_RESET_POS = "com.obvinor.servant.action.RESET_POS";
    public static final String ACTION_APPEARANCE_COLOR = "com.obvinor.servant.action.APPEARANCE_COLOR";
    public static final String EXTRA_APPEARANCE = "appearance";
    public static final String EXTRA_COLOR = "color";

    private static final String DATABASE_NAME = "v2_obvinor.db";
    private static final int DATABASE_VERSION = 3;
    private static final EntityModel MODEL = new EntityModelBuilder("default")
            .addType(ServantEntity.$TYPE)
            .build();

    private static Context appContext;
    private static EntityDataStore<Persistable> dataStore;
    private static ServantEntity currentServant;

    private ServantFileUtils() {
    }

    /**
     * Opens the servants' store of the v2 database; later calls for the same application keep it.
     */
    public static synchronized void init(Context context) {
        if (dataStore != null && appContext == context.getApplicationContext()) {
            return;
        }
        appContext = context.getApplicationContext();
        currentServant = null;
        dataStore = new EntityDataStore<>(
                new CustomDatabaseSource(appContext, MODEL, DATABASE_NAME, DATABASE_VERSION).getConfiguration());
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
}
