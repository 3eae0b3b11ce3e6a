package com.obvinor.common.utils.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.beans.models.ContainerEntity;
import com.obvinor.common.config.enums.ContainerType;

import io.requery.Persistable;
import io.requery.meta.EntityModelBuilder;
import io.requery.sql.EntityDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.UUID;

/**
 * Opening an older database rebuilds the tables whose columns went away, keeping their rows, and
 * adds the new columns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class CustomDatabaseSourceTest {

    @Test
    public void upgradeKeepsTheRowsDropsOldColumnsAndAddsNewOnes() {
        Context context = ApplicationProvider.getApplicationContext();
        String id = UUID.randomUUID().toString();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("p01_upgrade.db"), null);
        old.execSQL("create table Container (id varchar primary key, type varchar, pos integer not null, obsolete integer)");
        old.execSQL("insert into Container (id, type, pos, obsolete) values (?, 'DOCK', 2, 1)", new Object[]{id});
        old.setVersion(1);
        old.close();

        CustomDatabaseSource source = new CustomDatabaseSource(context, new EntityModelBuilder("default")
                .addType(ContainerEntity.$TYPE).addType(CellEntity.$TYPE).build(), "p01_upgrade.db", 2);
        EntityDataStore<Persistable> data = new EntityDataStore<>(source.getConfiguration());
        ContainerEntity dock = data.findByKey(ContainerEntity.class, UUID.fromString(id));
        dock.setLabel("dock");
        data.update(dock);

        assertEquals(ContainerType.DOCK, dock.getType());
        assertEquals(2, dock.getPos());
        assertEquals("dock", data.findByKey(ContainerEntity.class, UUID.fromString(id)).getLabel());
        try (Cursor columns = source.getReadableDatabase().rawQuery("PRAGMA table_info(Container)", null)) {
            boolean obsolete = false;
            while (columns.moveToNext()) {
                obsolete |= "obsolete".equals(columns.getString(columns.getColumnIndex("name")));
            }
            assertFalse(obsolete);
            assertTrue(columns.getCount() >= 4);
        }
        data.close();
        source.close();
    }

    @Test
    public void aRebuiltTableKeepsItsPrimaryKey() {
        Context context = ApplicationProvider.getApplicationContext();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("p01_key.db"), null);
        old.execSQL("create table Container (id varchar primary key, type varchar, pos integer not null, obsolete integer)");
        old.setVersion(1);
        old.close();

        CustomDatabaseSource source = new CustomDatabaseSource(context, new EntityModelBuilder("default")
                .addType(ContainerEntity.$TYPE).addType(CellEntity.$TYPE).build(), "p01_key.db", 2);
        try (Cursor columns = source.getWritableDatabase().rawQuery("PRAGMA table_info(Container)", null)) {
            int keys = 0;
            while (columns.moveToNext()) {
                if ("id".equals(columns.getString(columns.getColumnIndex("name")))) {
                    keys = columns.getInt(columns.getColumnIndex("pk"));
                }
            }
            assertEquals(1, keys);
        }
        source.close();
    }
}
