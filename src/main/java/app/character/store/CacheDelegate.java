/*
 * Describes, builds, drops and checks the single netInfoCacheEntity table for CacheDatabase_Impl
 * as Room schema version 2. createAllTables makes a table keyed by a text id, plus
 * room_master_table holding an identity hash. onValidateSchema builds the expected table
 * description and compares it with what the open database reports. onOpen hands the database to
 * the owner and starts its invalidation tracker before running open callbacks. dropAllTables and
 * onCreate forward to the drop and create callbacks the owner holds.
 */
package app.character.store;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.schema.MiscUtils;

import com.obvinor.app.feature.character.repo.CacheDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

// Room open-helper delegate for the netInfoCacheEntity schema.
public final class CacheDelegate extends RoomOpenHelper.Delegate {

    public final CacheDatabase_Impl db;

    /**
     * 2 is the schema version given to Room; the table SQL, the identity hash and the expected
     * columns in onValidateSchema all describe that one version.
     */
    public CacheDelegate(final CacheDatabase_Impl cacheDatabase_Impl) {
        super(2);
        this.db = cacheDatabase_Impl;
    }

    @Override
    public final void createAllTables(final cb.c_2 supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `netInfoCacheEntity` (`id` TEXT NOT NULL, `json` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares this stored hash on later opens to tell whether the on-disk schema matches
        // this delegate.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '33893eb473ce44c23507ea40d32760b6')");
    }

    @Override
    public final void dropAllTables(final cb.c_2 supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `netInfoCacheEntity`");
        // The owner's callback list may be null, hence the check; each callback hears of the
        // destructive migration only after the table is gone.
        final List callbacks = CacheDatabase_Impl.getDropCallbacks(this.db);
        if (callbacks != null) {
            final Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((RoomDatabase.Callback)iterator.next()).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onCreate(final cb.c_2 supportSQLiteDatabase) {
        final List callbacks = CacheDatabase_Impl.getCreateCallbacks(this.db);
        if (callbacks != null) {
            final Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((RoomDatabase.Callback)iterator.next()).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onOpen(final cb.c_2 database) {
        // Order matters: the owner gets the handle and its invalidation tracker is set up before
        // any open callback runs, so a callback that works through the owner finds both in place.
        CacheDatabase_Impl.setDatabase(this.db, database);
        this.db.internalInitInvalidationTracker(database);
        final List callbacks = CacheDatabase_Impl.getOpenCallbacks(this.db);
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
        // This schema declares no full-text tables, so this step only affects such triggers if
        // they already exist in the file.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(final cb.c_2 supportSQLiteDatabase) {
        final HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, declared type, not-null flag, primary-key position (1 only
        // for id, 0 for the rest), no default value, and a final origin flag of 1.
        hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, 1));
        hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        // The type column goes in through the helper, and the set it returns is passed to
        // TableInfo as the foreign-key set.
        final HashSet set = MiscUtils.putColumnAndCreateSet(hashMap, "type", new TableInfo.Column("type", "TEXT", true, 0, null, 1), 0);
        final HashSet<TableInfo.Index> set2 = new HashSet<TableInfo.Index>(0);
        final TableInfo tableInfo = new TableInfo("netInfoCacheEntity", hashMap, set, set2);
        final TableInfo read = TableInfo.read(supportSQLiteDatabase, "netInfoCacheEntity");
        // Any difference in columns, keys or indices fails validation, and the message places the
        // expected description next to the one read from disk.
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, MiscUtils.concatTableInfo("netInfoCacheEntity(com.obvinor.app.feature.character.repo.NetInfoCacheEntity).\n Expected:\n", tableInfo, "\n Found:\n", read));
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
