/*
 * Describes, builds, drops and checks the downloaded_resource table for
 * DownloadedResourceDatabase_Impl as Room schema version 1. Each row links a user id, a resource
 * type and a resource code to optional character, ai, model, env, show and style codes and a
 * download time. An autoincrement id is the key, and a unique index spans user, type and code.
 * onValidateSchema builds that layout, index included, and compares it with what the open database
 * reports. onOpen hands the handle to the owner and starts its invalidation tracker before open
 * callbacks; the create and drop hooks forward to the owner's callbacks.
 */
package app.character.store;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.schema.MiscUtils;

import com.obvinor.app.feature.character.repo.DownloadedResourceDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

// Room open-helper delegate for the downloaded_resource schema.
public final class DownloadedResourceDelegate extends RoomOpenHelper.Delegate {

    public final DownloadedResourceDatabase_Impl db;

    public DownloadedResourceDelegate(final DownloadedResourceDatabase_Impl downloadedResourceDatabase_Impl) {
        super(1);
        this.db = downloadedResourceDatabase_Impl;
    }

    @Override
    public final void createAllTables(final cb.c_2 supportSQLiteDatabase) {
        // The helper receives the table, its unique index, the master table and the identity-hash
        // insert in that order, and the index can only be created once its table exists.
        MiscUtils.execSqlStatements(supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `downloaded_resource` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `resource_type` INTEGER NOT NULL, `resource_code` TEXT NOT NULL, `character_code` TEXT, `ai_code` TEXT, `model_code` TEXT, `env_code` TEXT, `show_code` TEXT, `style_code` TEXT, `downloaded_at` INTEGER NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_downloaded_resource_user_id_resource_type_resource_code` ON `downloaded_resource` (`user_id`, `resource_type`, `resource_code`)", "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '81fecaaea07ba6f44de6cbe1548be130')");
    }

    @Override
    public final void dropAllTables(final cb.c_2 supportSQLiteDatabase) {
        // SQLite removes the unique index along with the table; drop callbacks, when the owner has
        // any, run only after that.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `downloaded_resource`");
        final List callbacks = DownloadedResourceDatabase_Impl.getDropCallbacks(this.db);
        if (callbacks != null) {
            final Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((RoomDatabase.Callback)iterator.next()).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onCreate(final cb.c_2 supportSQLiteDatabase) {
        final List callbacks = DownloadedResourceDatabase_Impl.getCreateCallbacks(this.db);
        if (callbacks != null) {
            final Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((RoomDatabase.Callback)iterator.next()).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onOpen(final cb.c_2 database) {
        // The handle and the tracker are in place before any open callback runs, so a callback
        // that goes through the owner finds both ready.
        DownloadedResourceDatabase_Impl.setDatabase(this.db, database);
        this.db.internalInitInvalidationTracker(database);
        final List callbacks = DownloadedResourceDatabase_Impl.getOpenCallbacks(this.db);
        if (callbacks != null) {
            final Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((RoomDatabase.Callback)iterator.next()).onOpen(database);
            }
        }
    }

    @Override
    public final void onPostMigrate(final cb.c_2 supportSQLiteDatabase) {
    }

    @Override
    public final void onPreMigrate(final cb.c_2 supportSQLiteDatabase) {
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(final cb.c_2 supportSQLiteDatabase) {
        final HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(11);
        // id holds primary-key position 1 and is not null, matching the AUTOINCREMENT key; the six
        // code columns after resource_code pass false for not-null, so rows may leave them empty.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        hashMap.put("resource_type", new TableInfo.Column("resource_type", "INTEGER", true, 0, null, 1));
        hashMap.put("resource_code", new TableInfo.Column("resource_code", "TEXT", true, 0, null, 1));
        hashMap.put("character_code", new TableInfo.Column("character_code", "TEXT", false, 0, null, 1));
        hashMap.put("ai_code", new TableInfo.Column("ai_code", "TEXT", false, 0, null, 1));
        hashMap.put("model_code", new TableInfo.Column("model_code", "TEXT", false, 0, null, 1));
        hashMap.put("env_code", new TableInfo.Column("env_code", "TEXT", false, 0, null, 1));
        hashMap.put("show_code", new TableInfo.Column("show_code", "TEXT", false, 0, null, 1));
        hashMap.put("style_code", new TableInfo.Column("style_code", "TEXT", false, 0, null, 1));
        // downloaded_at goes into the map through the helper, and the set it returns is given to
        // TableInfo as the foreign-key set.
        final HashSet set = MiscUtils.putColumnAndCreateSet(hashMap, "downloaded_at", new TableInfo.Column("downloaded_at", "INTEGER", true, 0, null, 1), 0);
        final HashSet<TableInfo.Index> set2 = new HashSet<TableInfo.Index>(1);
        // The expected index must match in name, uniqueness, column order and ASC ordering,
        // because TableInfo equality also compares indices.
        set2.add(new TableInfo.Index("index_downloaded_resource_user_id_resource_type_resource_code", true, Arrays.asList("user_id", "resource_type", "resource_code"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo tableInfo = new TableInfo("downloaded_resource", hashMap, set, set2);
        final TableInfo read = TableInfo.read(supportSQLiteDatabase, "downloaded_resource");
        // A mismatch returns an invalid result with a message giving both descriptions; a match
        // returns valid with no message.
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, MiscUtils.concatTableInfo("downloaded_resource(com.obvinor.app.feature.character.repo.DownloadedResource).\n Expected:\n", tableInfo, "\n Found:\n", read));
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
