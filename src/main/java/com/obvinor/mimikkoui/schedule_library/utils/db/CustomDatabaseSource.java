/*
 * Opens the app's SQLite database through requery and replaces the library's upgrade step with
 * CustomSchemaUpdater, which can also rebuild tables that hold columns the model no longer has.
 * setTableCreationMode records the mode so that onUpgrade can pass it on. onUpgrade first writes
 * the open database into the parent's "db" field by reflection, then runs the updater with a query
 * function bound to that database. onConfigure turns foreign key enforcement off, and onOpen turns
 * write-ahead logging off on newer API levels.
 */
package com.obvinor.mimikkoui.schedule_library.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.annotation.Nullable;

import io.requery.android.sqlite.DatabaseSource;
import def.DebugLog;
import io.requery.util.function.Function;
import io.requery.sql.platform.SQLite;

import io.requery.meta.EntityModel;
import io.requery.sql.TableCreationMode;

import java.lang.reflect.Field;

public class CustomDatabaseSource extends DatabaseSource {

    private static final String TAG = "CustomDatabaseSource";

    /**
     * Stays CREATE_NOT_EXISTS until setTableCreationMode is called, and is the mode handed to
     * CustomSchemaUpdater on upgrade.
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
        // The parent's copy is not read here, so onUpgrade relies on this field to use the same
        // mode.
        this.mode = mode;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // the parent keeps its database in a private field, set it before the schema update runs
        try {
            Field field = DatabaseSource.class.getDeclaredField("db");
            field.setAccessible(true);
            field.set(this, db);
        } catch (NoSuchFieldException e) {
            // If the field is missing or cannot be set, the error is only printed and the schema
            // update still runs.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        new CustomSchemaUpdater(getConfiguration(),
                new Function<String, Cursor>() {
                    @Override
                    public Cursor apply(String input) {
                        return db.rawQuery(input, (String[]) null);
                    }
                }, mode).update();

    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Runs after super.onConfigure, so it overrides any foreign key setting the parent applied
        // to this connection.
        db.setForeignKeyConstraintsEnabled(false);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // O_MR1 is API 27, so this applies from API 28 up; a failure is logged and the open still
        // succeeds.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O_MR1) {
            try {
                db.disableWriteAheadLogging();
            } catch (IllegalStateException e) {
                DebugLog.e(TAG, "DatabaseHelper disableWriteAheadLogging e = " + e);
            }
        }
    }
}
