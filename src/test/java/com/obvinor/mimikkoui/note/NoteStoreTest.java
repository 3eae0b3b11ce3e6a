package com.obvinor.mimikkoui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.note.model.beans.Models;
import com.obvinor.mimikkoui.note.model.beans.NoteContentEntity;
import com.obvinor.mimikkoui.note.model.beans.NoteEntity;
import com.obvinor.mimikkoui.note.widgets.TextColorLayout;

import io.requery.Persistable;
import io.requery.android.sqlite.DatabaseSource;
import io.requery.sql.EntityDataStore;
import io.requery.sql.TableCreationMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Notes are stored through the note model's requery entities, and the color row reports the
 * swatch that is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class NoteStoreTest {

    @Test
    public void noteAndContentGetGeneratedIdsAndReadBack() {
        Context context = ApplicationProvider.getApplicationContext();
        DatabaseSource source = new DatabaseSource(context, Models.DEFAULT, "p08_notes.db", 1);
        source.setTableCreationMode(TableCreationMode.DROP_CREATE);
        EntityDataStore<Persistable> data = new EntityDataStore<>(source.getConfiguration());
        try {
            NoteContentEntity content = new NoteContentEntity();
            content.setContent("buy milk");
            data.insert(content);
            assertTrue(content.getId() > 0);

            NoteEntity note = new NoteEntity();
            note.setTitle("shopping");
            note.setContentId(content.getId());
            data.insert(note);

            NoteEntity read = data.select(NoteEntity.class).where(NoteEntity.TITLE.eq("shopping")).get().first();
            assertEquals(note.getId(), read.getId());
            assertEquals("buy milk", data.findByKey(NoteContentEntity.class, read.getContentId()).getContent());
        } finally {
            data.close();
            source.close();
        }
    }

    @Test
    public void tappedSwatchIsReportedToTheListener() {
        Context context = ApplicationProvider.getApplicationContext();
        TextColorLayout layout = new TextColorLayout(context);
        int[] picked = {0};
        layout.setOnTextColorChangedListener(color -> picked[0] = color);
        LinearLayout row = layout.findViewById(R.id.layout_selector_color_container);
        assertEquals(context.getResources().getStringArray(R.array.TextColors).length, row.getChildCount());

        row.getChildAt(1).performClick();
        assertEquals(Color.parseColor(context.getResources().getStringArray(R.array.TextColors)[1]), picked[0]);
    }
}
