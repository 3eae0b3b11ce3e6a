package com.obvinor.mimikkoui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.fetaure_note.activities.NoteEditActivity;
import com.obvinor.mimikkoui.fetaure_note.activities.NoteTodoActivity;
import com.obvinor.mimikkoui.fetaure_note.fragments.NoteMainFragment;
import com.obvinor.mimikkoui.note.ui.edit.NoteEditFragment;
import com.obvinor.mimikkoui.note.ui.pswd.InputPswdLayout;

import def.NoteItem;
import def.NoteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The note list page (NoteMainFragment over NoteListFragment), added to an activity and made
 * visible as a pager page is: it lists the stored notes, opens the editors, makes folders, and
 * locks a note behind the note password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class NoteListScreenTest {

    private final Context app = ApplicationProvider.getApplicationContext();
    private Activity host;
    private View page;

    @Before
    public void openStore() {
        NoteManager.getInstance().init(app);
    }

    private void showPage() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        NoteMainFragment fragment = new NoteMainFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        // Past the list's guard against quick double taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page = fragment.getView();
    }

    private RecyclerView list() {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowTitle(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_note_item_title)).getText().toString();
    }

    private void typePassword(String password) {
        FrameLayout top = page.findViewById(R.id.layout_note_list_top_parent);
        InputPswdLayout pad = null;
        for (int i = 0; i < top.getChildCount(); i++) {
            if (top.getChildAt(i) instanceof InputPswdLayout) pad = (InputPswdLayout) top.getChildAt(i);
        }
        assertNotNull("the password pad is shown", pad);
        ((EditText) pad.findViewById(R.id.et_note_pswd)).setText(password);
        pad.findViewById(R.id.btn_note_pswd_confirm).performClick();
    }

    private String padTip() {
        return ((TextView) page.findViewById(R.id.tv_note_pswd_tip)).getText().toString();
    }

    @Test
    public void listsStoredNotesAndOpensTheEditors() {
        NoteManager.getInstance().createDir("Work");
        long noteId = NoteManager.getInstance().saveNote(0, NoteManager.ROOT_ID, NoteItem.TYPE_NOTE, "Groceries", "eggs");
        showPage();

        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Work", rowTitle(0));
        assertEquals("Groceries", rowTitle(1));

        row(1).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(NoteEditActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(noteId, opened.getLongExtra(NoteEditFragment.EXTRA_NOTE_ID, 0));

        page.findViewById(R.id.fab_note_main).performClick();
        page.findViewById(R.id.fab_note_new_todo).performClick();
        Intent created = shadowOf(host).getNextStartedActivity();
        assertEquals(NoteTodoActivity.class.getName(), created.getComponent().getClassName());
    }

    @Test
    public void newFolderFromTheMenuAndItsNameMustBeNew() {
        showPage();
        for (int round = 0; round < 2; round++) {
            ((android.support.v7.widget.Toolbar) page.findViewById(R.id.toolbar)).getMenu()
                    .performIdentifierAction(R.id.menu_add_dir, 0);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edit)).setText("Travel");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(app.getString(R.string.note_dir_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Travel", rowTitle(0));
        assertTrue(NoteManager.getInstance().getNotes(NoteManager.ROOT_ID).get(0).isDir());
    }

    @Test
    public void lockedNoteOpensOnlyWithTheRightPassword() {
        NoteManager.getInstance().saveNote(0, NoteManager.ROOT_ID, NoteItem.TYPE_NOTE, "Diary", "secret");
        showPage();

        row(0).performLongClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = findList(actions);
        int lock = -1;
        for (int i = 0; i < items.getCount(); i++) {
            if (app.getString(R.string.note_dialog_more_action_item_lock).equals(items.getItemAtPosition(i))) lock = i;
        }
        items.performItemClick(null, lock, lock);
        shadowOf(Looper.getMainLooper()).idle();

        // The first lock sets the password, typed twice.
        assertEquals(app.getString(R.string.note_pswd_set), padTip());
        typePassword("1234");
        assertEquals(app.getString(R.string.note_pswd_again), padTip());
        typePassword("1234");
        assertTrue(NoteManager.getInstance().isLocked(NoteManager.getInstance().getNotes(NoteManager.ROOT_ID).get(0).id));
        assertEquals(app.getString(R.string.note_locked_summary),
                ((TextView) row(0).findViewById(R.id.tv_note_item_summary)).getText().toString());

        row(0).performClick();
        assertEquals(app.getString(R.string.note_pswd_input), padTip());
        typePassword("9999");
        assertEquals(app.getString(R.string.note_pswd_wrong), padTip());
        typePassword("12");
        assertEquals(app.getString(R.string.note_pswd_length_error, 4), padTip());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        typePassword("1234");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(NoteEditActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static ListView findList(AlertDialog dialog) {
        return (ListView) find(dialog.getWindow().getDecorView());
    }

    private static View find(View view) {
        if (view instanceof ListView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
