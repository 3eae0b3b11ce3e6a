/*
 * Drives the one-time move of launcher, weather plugin, schedule, user and settings data from the
 * v1 database file named "default" into v2 stores. A single lazily created instance reads the
 * current launcher grid size when it is constructed. migratev1WithoutCheck then runs each
 * converter in turn against one cached requery store over the v1 file. Progress is recorded in the
 * common preferences: key_is_datbase_migration_success is set once all steps succeed, and the v1
 * file is then deleted. needMigateDataBase and isMigrateSuccess read those flags and check whether
 * the file exists to decide if migration must run.
 */
package com.obvinor.common.utils.migrate;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.obvinor.common.App;
import com.obvinor.common.beans.models.AppItemEntity;
import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.beans.models.ContainerEntity;
import com.obvinor.common.beans.models.ObvinorScheduleEntity;
import com.obvinor.common.beans.models.ObvinorUserEntity;
import com.obvinor.common.beans.models.ObvinorWeatherPluginItemEntity;
import com.obvinor.common.beans.models.PluginEntity;
import com.obvinor.common.beans.models.PluginPrefabEntity;
import com.obvinor.common.beans.models.QuickMenuItemEntity;
import com.obvinor.common.beans.models.ServantActionCategoryEntity;
import com.obvinor.common.beans.models.ServantActionEntity;
import com.obvinor.common.beans.models.ServantEntity;
import com.obvinor.common.beans.models.ShortcutPrefabEntity;
import com.obvinor.common.beans.models.WidgetPrefabEntity;
import com.obvinor.common.database.DatabaseConfigurationBuilder;
import com.obvinor.common.datastore.DataStore;
import com.obvinor.common.datastore.DataStoreFactory;
import com.obvinor.common.preference.PreferenceProvider;

import io.requery.Persistable;
import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;
import io.requery.sql.Configuration;
import io.requery.sql.EntityDataStore;

import java.io.File;
import java.util.List;

/**
 * v1.5、v1.8数据迁移到v2的脚手架类
 */
public class DataBaseUpdateScaffolding {

    private static final String TAG = "UpdateScaffolding";
    private static final int INVALID_VERSION_CODE = -1;
    private static final int V_1DOT8_DATABASE_VERSION = 2;
    private static final String V1_DATABASE_NAME = "default";
    /**
     * The field is volatile so that the double-checked lock in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile DataBaseUpdateScaffolding scaffolding;
    private RxSharedPreferences sharedPreferences;
    private V2LauncherDataBaseHelper v2OpenHelper;
    /**
     * This is the cached v1 data store shared by every migrate step. getV1DataStore builds it on
     * first use and it is never cleared, so the version passed on that first call decides its
     * model.
     */
    private DataStore<Persistable> data;
    /**
     * This is the grid size from LauncherLayoutProfile. It is handed to the converters so they can
     * turn v1 cell positions into rows and columns.
     */
    private int currentRow;
    private int currentColumn;
    private boolean isInited = false;

    public static DataBaseUpdateScaffolding getInstance() {
        if (scaffolding == null) {
            synchronized (DataBaseUpdateScaffolding.class) {
                if (scaffolding == null) {
                    scaffolding = new DataBaseUpdateScaffolding();
                }
            }
        }
        return scaffolding;
    }

    /**
     * Construction reads preferences and the layout through App.app(), so the application object
     * must exist before getInstance is first called.
     */
    private DataBaseUpdateScaffolding() {
        sharedPreferences = PreferenceProvider.getCommonPreferences(App.app());
        v2OpenHelper = new V2LauncherDataBaseHelper(App.app());
        init();
    }

    /**
     * Element 0 of the layout array is the row count and element 1 is the column count. If the
     * launcher class isn't found, this yields 5 rows and 4 columns.
     */
    public void init() {
        int[] launcherLayoutInfo = LauncherLayoutProfile.getLauncherLayoutInfo(App.app());
        currentRow = launcherLayoutInfo[0];
        currentColumn = launcherLayoutInfo[1];
        isInited = true;
    }

    /**
     * 从v1.5和v1.8的数据库文件迁移数据并删除旧的数据库文件
     */
    public void migratev1() {
        boolean status = migratev1WithoutCheck();

        //迁移失败时删除临时数据库文件并设置迁移标记
        if (!status) {
            // On failure the temporary launcher file is removed, but both flags are still set. As
            // a result, isMigrateSuccess then returns true, needMigateDataBase returns false, and
            // migratev1WithoutCheck skips the work on later calls.
            deleteTmpDatabaseFile("launcher.db");
            sharedPreferences.getBoolean("key_is_datbase_migration_success").set(true);

            sharedPreferences.getBoolean("key_inited").set(true);
        }
    }

    /**
     * 从v1.5和v1.8的数据库文件迁移数据，全部成功后删除旧的数据库文件
     *
     * @return true,迁移成功
     */
    public boolean migratev1WithoutCheck() {
        if (!isInited) {
            throw new IllegalArgumentException("Launcher's row and column not inited");
        }

        // The v1 file is in the app's database directory under the name "default".
        File dbFile = getDbFile(V1_DATABASE_NAME);
        // An unset flag reads as false, which is the rx-preferences boolean default.
        boolean migrateSuccess = (boolean) sharedPreferences.getBoolean("key_is_datbase_migration_success").get();
        // This starts as true, so a missing v1 file or a finished migration returns success
        // without doing anything.
        boolean b1 = true;
        //若没迁移数据，则开始迁移
        if (dbFile.exists() && !migrateSuccess) {

            // The version is read before any store is opened. It is -1 if the file can't be
            // opened; in that case the launcher step skips itself and getV1DataStore picks the 1.8
            // model.
            int databaseVersion = getDatabaseVersion(dbFile);
            try {
                // Each step first deletes the target file it will fill, so rows from an earlier
                // attempt are not kept alongside fresh ones.
                deleteTmpDatabaseFile("launcher.db");
                b1 = migrateLauncherDataBase(databaseVersion);

                deleteTmpDatabaseFile("weather_plugin");
                // &= on booleans does not short-circuit, so every later step still runs after an
                // earlier one returns false. Only the combined result records the failure.
                b1 &= migrateWeatherTimePlugin(databaseVersion);

                deleteTmpDatabaseFile("schedule");
                b1 &= migrateScheduleInfo(databaseVersion);

                deleteTmpDatabaseFile("user");
                b1 &= migrateUserInfo(databaseVersion);

                deleteTmpDatabaseFile("v2_obvinor.db");
                b1 &= migrateServantTable(databaseVersion);

                // Copying the preferences, setting the flags and deleting the v1 file happen only
                // when all five steps returned true. Otherwise the v1 file stays in place.
                if (b1) {
                    migrateSharePreferences(databaseVersion);

                    sharedPreferences.getBoolean("key_is_datbase_migration_success").set(true);

                    sharedPreferences.getBoolean("key_inited").set(true);
                    dbFile.delete();
                }
            } catch (Exception e) {
                // Any exception thrown by a converter becomes a false result. One example is
                // IllegalArgumentException from a plugin cell whose dataId is not a UUID.
                e.printStackTrace();
                b1 = false;
            }
        }
        //没有v1默认数据库文件或已迁移过时也返回true
        return b1;
    }

    /**
     * 迁移v1.5和v1.8的桌面数据库数据
     *
     * @return true，迁移成功
     */
    public boolean migrateLauncherDataBase(int databaseVersion) {
        boolean b1 = true;
        // An unreadable version counts as success, with nothing copied.
        if (databaseVersion == INVALID_VERSION_CODE) {
            return b1;
        }

        DataStore<Persistable> data = getV1DataStore(App.app(), databaseVersion);

        List<AppItemEntity> launcherHidenApp = data.select(AppItemEntity.class)
                .where(AppItemEntity.HIDEN.eq(true))
                .get().toList();

        //把隐藏的应用信息存入v2,以便提供给抽屉过滤掉已经隐藏的应用
        if (launcherHidenApp.size() > 0) {
            v2OpenHelper.saveAppItems(launcherHidenApp);
        }

        // This converter takes rows before columns, unlike PluginConverter, which takes columns
        // first.
        AllLauncherInfoConverter converter = new AllLauncherInfoConverter(v2OpenHelper, currentRow, currentColumn);

        //依次迁移屏幕信息、收藏文件夹信息
        b1 &= converter.convertScreenInfo(data);
        // Failures undo earlier writes in reverse order. A screen failure drops app_hide, and a
        // favorite failure drops both app_hide and workspaceScreens.
        if (!b1) {
            v2OpenHelper.dropTable("app_hide");
            return b1;
        }

        b1 &= converter.convertFavoriteInfo(data);
        if (!b1) {
            v2OpenHelper.dropTable("app_hide");
            v2OpenHelper.dropTable("workspaceScreens");
            return b1;
        }

        return b1;
    }

    /**
     * 迁移天气插件数据表
     */
    public boolean migrateWeatherTimePlugin(int databaseVersion) {
        DataStore<Persistable> data = getV1DataStore(App.app(), databaseVersion);

        // The argument order here is column then row, matching PluginConverter's constructor.
        PluginConverter converter = new PluginConverter(v2OpenHelper, currentColumn, currentRow);
        return converter.convertPlugins(data);
    }

    /**
     * 迁移日程表
     */
    public boolean migrateScheduleInfo(int databaseVersion) {
        DataStore<Persistable> data = getV1DataStore(App.app(), databaseVersion);
        // The step succeeds when there are no schedules, or when every schedule comes back from
        // the insert into the schedule database.
        ScheduleConverter scheduleConverter = new ScheduleConverter();

        return scheduleConverter.convertScheduleInfo(data);
    }

    /**
     * 迁移用户表信息
     */
    public boolean migrateUserInfo(int databaseVersion) {
        DataStore<Persistable> data = getV1DataStore(App.app(), databaseVersion);
        UserConverter converter = new UserConverter();
        // Unlike the other steps, the user converter also receives the database version.
        return converter.convertUserInfo(data, databaseVersion);
    }

    /**
     * 不迁移Servant相关表，只把servant初始化标记重置为false
     *
     * @return 总是true
     */
    public boolean migrateServantTable(int databaseVersion) {
        sharedPreferences.getBoolean("key_servant_inited").set(false);
        return true;
    }

    /**
     * 迁移shared配置
     *
     * @param databaseVersion 数据库版本
     */
    public void migrateSharePreferences(int databaseVersion) {
        // This reads the app's default SharedPreferences and passes the database version straight
        // through to ConfigConverter.
        RxSharedPreferences v1SharedPreferences = getPreferencesFromV1Dot5or8();
        ConfigConverter converter = new ConfigConverter(v1SharedPreferences);

        converter.migrate(databaseVersion);
    }

    /**
     * 判断数据库迁移是否都成功
     *
     * @return true，都迁移成功，或者没有v1.5和v1.8的数据库文件
     */
    public boolean isMigrateSuccess() {
        boolean b1 = (boolean) sharedPreferences.getBoolean("key_is_datbase_migration_success").get();
        // Either a recorded success or an absent v1 file counts, so an install with no v1 database
        // file reports success.
        return b1 || !getDbFile(V1_DATABASE_NAME).exists();
    }

    /**
     * 判断是否需要迁移1.5、1.8数据库。
     *
     * @return true,需要迁移
     */
    public boolean needMigateDataBase() {
        // Migration is needed only when the v1 default preferences have key_inited set to true and
        // isMigrateSuccess is false.
        return (boolean) getPreferencesFromV1Dot5or8().getBoolean("key_inited").get()
                && !isMigrateSuccess();
    }

    /**
     * 删除临时存放旧版信息的数据库文件
     *
     * @param databaseName 数据库文件名
     * @return true，删除成功
     */
    private boolean deleteTmpDatabaseFile(String databaseName) {
        boolean b1 = true;
        try {
            File dbFile = getDbFile(databaseName);
            // A missing file counts as success. Only a failed delete or an exception returns
            // false, and the callers in this class do not use the result.
            if (dbFile.exists()) {
                b1 = dbFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Database File: " + databaseName + "can't be deleted");
            b1 = false;
        }
        return b1;
    }

    /**
     * 获取数据库文件
     *
     * @return 数据库文件
     */
    private File getDbFile(String databaseName) {
        return App.app().getDatabasePath(databaseName);
    }

    /**
     * 获取v1.5或v1.8的数据库版本
     *
     * @param dbfile 数据库文件
     * @return 版本号
     */
    private int getDatabaseVersion(File dbfile) {
        SQLiteDatabase db = null;
        int version = INVALID_VERSION_CODE;
        try {
            // The file is opened read-write. getVersion returns the SQLite user_version, and any
            // SQLException leaves the -1 default. The handle is closed in finally either way.
            db = SQLiteDatabase.openDatabase(dbfile.getAbsolutePath(),
                    null,
                    SQLiteDatabase.OPEN_READWRITE);
            version = db.getVersion();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return version;
    }

    /**
     * 获取V1.5或V1.8的SharePreference文件
     *
     * @return SharePreference文件
     */
    private RxSharedPreferences getPreferencesFromV1Dot5or8() {
        return RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(App.app()));
    }

    /**
     * 获取v1.5或v1.8的定义的表信息
     *
     * @param context         上下文
     * @param databaseVersion 数据库版本
     * @return 表信息
     */
    private DataStore<Persistable> getV1DataStore(Context context, int databaseVersion) {
        if (data == null) {
            // Version 1 selects the 1.5 model; any other value, including -1, selects the 1.8
            // model.
            EntityModel model = databaseVersion == 1
                    ? DefaultModel.DEFAULT_1DOT5
                    : DefaultModel.DEFAULT_1_DOT_8;
            // The store is opened through the app's own configuration builder, using the v1 file
            // name and the version read from that file.
            Configuration configuration = new DatabaseConfigurationBuilder(
                    context,
                    model,
                    V1_DATABASE_NAME,
                    databaseVersion)
                    .getConfiguration();

            data = DataStoreFactory.create(new EntityDataStore<Persistable>(configuration));
        }
        return data;
    }

    /**
     * 获取v1.5和v1.8的数据库定义表
     */
    static class DefaultModel {
        /**
         * This model holds the 11 types of the 1.5 model plus ServantActionEntity,
         * ObvinorUserEntity and ServantActionCategoryEntity.
         */
        public static final EntityModel DEFAULT_1_DOT_8 = new EntityModelBuilder(V1_DATABASE_NAME)
                .addType(ServantActionEntity.$TYPE)
                .addType(QuickMenuItemEntity.$TYPE)
                .addType(ObvinorUserEntity.$TYPE)
                .addType(AppItemEntity.$TYPE)
                .addType(ShortcutPrefabEntity.$TYPE)
                .addType(PluginEntity.$TYPE)
                .addType(ObvinorWeatherPluginItemEntity.$TYPE)
                .addType(ObvinorScheduleEntity.$TYPE)
                .addType(ServantActionCategoryEntity.$TYPE)
                .addType(CellEntity.$TYPE)
                .addType(WidgetPrefabEntity.$TYPE)
                .addType(ContainerEntity.$TYPE)
                .addType(ServantEntity.$TYPE)
                .addType(PluginPrefabEntity.$TYPE)
                .build();

        public static final EntityModel DEFAULT_1DOT5 = new EntityModelBuilder(V1_DATABASE_NAME)
                .addType(QuickMenuItemEntity.$TYPE)
                .addType(AppItemEntity.$TYPE)
                .addType(ShortcutPrefabEntity.$TYPE)
                .addType(PluginEntity.$TYPE)
                .addType(ObvinorWeatherPluginItemEntity.$TYPE)
                .addType(ObvinorScheduleEntity.$TYPE)
                .addType(CellEntity.$TYPE)
                .addType(WidgetPrefabEntity.$TYPE)
                .addType(ContainerEntity.$TYPE)
                .addType(ServantEntity.$TYPE)
                .addType(PluginPrefabEntity.$TYPE)
                .build();

        private DefaultModel() {
        }
    }
}
