/*
 * Extends requery's Android DatabaseSource so that schema upgrades go through CustomSchemaUpdater,
 * using the table creation mode last set on this source. onUpgrade first writes the incoming
 * SQLiteDatabase into the parent's private db field by reflection. It then runs the updater with a
 * query function bound to that same database. Foreign key enforcement is switched off whenever a
 * connection is configured.
 */
package com.obvinor.common.utils.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import io.requery.android.sqlite.DatabaseSource;
import io.requery.sql.platform.SQLite;
import com.obvinor.common.function.EntityFunction;

import io.requery.meta.EntityModel;
import io.requery.sql.TableCreationMode;

import java.lang.reflect.Field;

/**
 * Description: 自定义的数据库内容提供者
 */
public class CustomDatabaseSource extends DatabaseSource {
    /**
     * A local copy of the creation mode, because onUpgrade must pass it to CustomSchemaUpdater; it
     * stays CREATE_NOT_EXISTS until setTableCreationMode is called.
     */
    private TableCreationMode mode = TableCreationMode.CREATE_NOT_EXISTS;

    public CustomDatabaseSource(Context context, EntityModel model, int version) {
        super(context, model, version);
    }

    public CustomDatabaseSource(Context context, EntityModel model, @Nullable String name, int version) {
        super(context, model, name, version);
    }

    public CustomDatabaseSource(Context context, EntityModel model, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, model, name, factory, version);
    }

    public CustomDatabaseSource(Context context, EntityModel model, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version, SQLite platform) {
        super(context, model, name, factory, version, platform);
    }

    @Override
    public void setTableCreationMode(TableCreationMode mode) {
        super.setTableCreationMode(mode);
        // The parent gets the mode too, so both copies stay in step.
        this.mode = mode;
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Sets the parent's private db field to the database being upgraded. If the field is
            // missing or access fails, the error is only printed and the upgrade still runs.
            Field field = DatabaseSource.class.getDeclaredField("db");
            field.setAccessible(true);
            field.set(this, db);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        CustomSchemaUpdater customSchemaUpdater = new CustomSchemaUpdater(getConfiguration(), new EntityFunction<String, Cursor>() {
            @Override
            public Cursor apply(String s) {
                return db.rawQuery(s, null);
            }
        }, mode);
        customSchemaUpdater.update();
    }

    @Override
    public void onConfigure(SQLiteDatabase database) {
        super.onConfigure(database);
        // With foreign keys off, SQLite does not enforce references while the updater drops and
        // recreates tables.
        database.setForeignKeyConstraintsEnabled(false);
    }
}
