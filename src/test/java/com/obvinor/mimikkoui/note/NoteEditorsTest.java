package com.obvinor.mimikkoui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.fetaure_note.activities.NoteEditActivity;
import com.obvinor.mimikkoui.fetaure_note.activities.NoteTodoActivity;
import com.obvinor.mimikkoui.note.ui.edit.NoteEditFragment;

import def.NoteItem;
import def.NoteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The note editor and the to-do list editor, opened by their intents as the note list opens
 * them: what is written is stored in the note store when the user leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class NoteEditorsTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    public void openStore() {
        NoteManager.getInstance().init(app);
    }

    private <T extends Activity> T start(Class<T> screen, long noteId) {
        Intent intent = new Intent(app, screen);
        if (noteId > 0) intent.putExtra(NoteEditFragment.EXTRA_NOTE_ID, noteId);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void writtenNoteIsStoredOnBackAndOpensAgainForEditing() {
        NoteEditActivity editor = start(NoteEditActivity.class, 0);
        ((EditText) editor.findViewById(R.id.et_note_edit_title)).setText("Shopping");
        ((EditText) editor.findViewById(R.id.et_note_edit_content)).setText("milk, bread");
        editor.onBackPressed();
        assertTrue(editor.isFinishing());

        List<NoteItem> notes = NoteManager.getInstance().getNotes(NoteManager.ROOT_ID);
        assertEquals(1, notes.size());
        assertEquals("Shopping", notes.get(0).title);
        assertEquals("milk, bread", NoteManager.getInstance().getContent(notes.get(0).contentId));

        NoteEditActivity again = start(NoteEditActivity.class, notes.get(0).id);
        EditText content = again.findViewById(R.id.et_note_edit_content);
        assertEquals("milk, bread", content.getText().toString());
        content.setText("milk only");
        again.onBackPressed();
        assertEquals(1, NoteManager.getInstance().getNotes(NoteManager.ROOT_ID).size());
        assertEquals("milk only", NoteManager.getInstance().getContent(notes.get(0).contentId));
    }

    @Test
    public void untitledNoteIsNamedByItsFirstLineAndAnEmptyOneIsNotStored() {
        NoteEditActivity empty = start(NoteEditActivity.class, 0);
        empty.onBackPressed();
        assertTrue(NoteManager.getInstance().getNotes(NoteManager.ROOT_ID).isEmpty());

        NoteEditActivity editor = start(NoteEditActivity.class, 0);
        ((EditText) editor.findViewById(R.id.et_note_edit_content)).setText("  Call the dentist\nat nine");
        editor.onBackPressed();
        assertEquals("Call the dentist", NoteManager.getInstance().getNotes(NoteManager.ROOT_ID).get(0).title);
    }

    @Test
    public void todoItemsAreStoredWithTheirTicksAndComeBack() {
        NoteTodoActivity todo = start(NoteTodoActivity.class, 0);
        EditText newItem = todo.findViewById(R.id.et_note_todo_new);
        newItem.setText("wash the car");
        todo.findViewById(R.id.btn_note_todo_add).performClick();
        newItem.setText("   ");
        todo.findViewById(R.id.btn_note_todo_add).performClick();
        newItem.setText("pay the rent");
        todo.findViewById(R.id.btn_note_todo_add).performClick();
        LinearLayout items = todo.findViewById(R.id.layout_note_todo_items);
        assertEquals(2, items.getChildCount());
        ((CheckBox) items.getChildAt(0)).setChecked(true);
        todo.findViewById(R.id.iv_note_toolbar_back).performClick();
        assertTrue(todo.isFinishing());

        NoteItem stored = NoteManager.getInstance().getNotes(NoteManager.ROOT_ID).get(0);
        assertTrue(stored.isTodo());
        assertEquals(app.getString(R.string.note_todo_title), stored.title);
        assertEquals("[x] wash the car\n[ ] pay the rent", NoteManager.getInstance().getContent(stored.contentId));

        NoteTodoActivity again = start(NoteTodoActivity.class, stored.id);
        LinearLayout shown = again.findViewById(R.id.layout_note_todo_items);
        assertEquals(2, shown.getChildCount());
        assertTrue(((CheckBox) shown.getChildAt(0)).isChecked());
        assertEquals("pay the rent", ((CheckBox) shown.getChildAt(1)).getText().toString());
    }
}
