package com.obvinor.common.beans.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.config.enums.CellType;
import com.obvinor.common.config.enums.ContainerType;

import io.requery.Persistable;
import io.requery.android.sqlite.DatabaseSource;
import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;
import io.requery.sql.EntityDataStore;
import io.requery.sql.TableCreationMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.UUID;

/**
 * The requery entities store and read back through requery 1.6.0 on the app's SQLite database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class RequeryModelsTest {

    private DatabaseSource source;
    private EntityDataStore<Persistable> data;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        EntityModel model = new EntityModelBuilder("default")
                .addType(ServantActionCategoryEntity.$TYPE)
                .addType(ContainerEntity.$TYPE)
                .addType(CellEntity.$TYPE)
                .build();
        source = new DatabaseSource(context, model, "p01_models.db", 1);
        source.setTableCreationMode(TableCreationMode.DROP_CREATE);
        data = new EntityDataStore<>(source.getConfiguration());
    }

    @After
    public void tearDown() {
        data.close();
        source.close();
    }

    @Test
    public void categoryIsStoredAndReadBackByKey() {
        ServantActionCategoryEntity category = new ServantActionCategoryEntity();
        category.setId("greet");
        category.setName("Greetings");
        category.setMachineName("greeting");
        category.setPriority(3);
        data.insert(category);

        ServantActionCategoryEntity read = data.select(ServantActionCategoryEntity.class)
                .where(ServantActionCategoryEntity.ID.eq("greet")).get().first();
        assertEquals("Greetings", read.getName());
        assertEquals("greeting", read.getMachineName());
        assertEquals(3, read.getPriority());
    }

    @Test
    public void cellAndContainerKeepTheirConvertedColumns() {
        ContainerEntity screen = new ContainerEntity();
        UUID screenId = UUID.randomUUID();
        screen.setId(screenId);
        screen.setType(ContainerType.DOCK);
        screen.setLabel("dock");
        data.insert(screen);
        CellEntity cell = new CellEntity();
        UUID cellId = UUID.randomUUID();
        cell.setId(cellId);
        cell.setType(CellType.WIDGET);
        cell.setPos(4);
        cell.setWidth(2);
        cell.setParent(screen);
        data.insert(cell);

        CellEntity readCell = data.select(CellEntity.class).where(CellEntity.ID.eq(cellId)).get().first();
        assertEquals(CellType.WIDGET, readCell.getType());
        assertEquals(4, readCell.getPos());
        assertEquals(2, readCell.getWidth());
        assertNull(readCell.getDataId());
        ContainerEntity readScreen = data.findByKey(ContainerEntity.class, screenId);
        assertEquals(ContainerType.DOCK, readScreen.getType());
        assertEquals("dock", readScreen.getLabel());
        assertEquals(screenId, readCell.getParent().getId());
        assertEquals(cellId, readScreen.getCells().toList().get(0).getId());
    }
}
