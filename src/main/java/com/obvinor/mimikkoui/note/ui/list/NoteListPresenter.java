package com.obvinor.mimikkoui.note.ui.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvinor.mimikkoui.fetaure_note.activities.NoteEditActivity;
import com.obvinor.mimikkoui.fetaure_note.activities.NoteTodoActivity;
import com.obvinor.mimikkoui.note.ui.edit.NoteEditFragment;
import com.obvinor.mimikkoui.note.ui.pswd.InputPswdLayout;

import def.AppConfig;
import def.DebugLog;
import def.LetterManager;
import def.NoteItem;
import def.NoteLetter;
import def.NoteManager;
import def.R;
import def.ResourceUtils;

import java.util.List;

/**
 * The note list's logic: which folder is shown, searching, moving a note into a folder, the lock
 * of a note, and opening the editors. Notes come from {@link NoteManager}.
 */
public class NoteListPresenter {

    private static final String TAG = "NoteListPresenter";

    private final NoteListView view;
    private Context context;

    private long currentDirId = NoteManager.ROOT_ID;
    private String currentDirTitle;
    private boolean searching;
    private String query;
    /** The note being moved; while set, the list picks the folder it goes to. */
    private NoteItem movingNote;
    private long dirBeforeMove = NoteManager.ROOT_ID;
    private String dirTitleBeforeMove;

    public NoteListPresenter(NoteListView view) {
        this.view = view;
    }

    public void onAttach(Context context) {
        this.context = context;
        NoteManager.getInstance().init(context);
    }

    public void onDetach() {
        context = null;
    }

    public void refresh() {
        if (view.isActivityInvalid()) return;
        view.showLoading();
        List<NoteItem> notes;
        if (searching && !TextUtils.isEmpty(query)) {
            notes = NoteManager.getInstance().search(query);
        } else {
            notes = NoteManager.getInstance().getNotes(currentDirId);
            if (movingNote != null) {
                // Only folders can take the note; the note itself is not a place to go.
                for (int i = notes.size() - 1; i >= 0; i--) {
                    if (!notes.get(i).isDir()) notes.remove(i);
                }
            }
        }
        view.hideLoading();
        view.setNotes(notes);
        if (notes.isEmpty()) {
            view.showEmptyView();
        }
        refreshMenuState();
    }

    public void refreshMenuState() {
        if (view.isActivityInvalid()) return;
        boolean atRoot = currentDirId == NoteManager.ROOT_ID;
        if (movingNote != null) {
            view.setTitle(context.getString(R.string.note_move_title, movingNote.title == null ? "" : movingNote.title));
        } else if (searching) {
            view.setTitle(context.getString(R.string.note_search_title));
        } else {
            view.setTitle(atRoot ? context.getString(R.string.note_list_title) : currentDirTitle);
        }
        view.setMenuItemsVisible(movingNote == null);
        view.setAddDirMenuVisible(movingNote == null && atRoot && !searching);
        view.setSearchMenuIcon(searching ? R.drawable.ic_note_search_close : R.drawable.ic_search_20dp);
        view.setMoveBarVisible(movingNote != null);
        view.setFabVisible(movingNote == null && !searching);
        view.setNavigationIcon(atRoot && !searching && movingNote == null ? null
                : ResourceUtils.getDrawable(context, R.drawable.ic_note_back));
    }

    public void doSearch(String searchContent) {
        searching = true;
        query = searchContent;
        refresh();
    }

    public void onSearchMenuClick() {
        if (searching) {
            leaveSearch();
        } else {
            searching = true;
            query = null;
            view.showSearchBar(null);
            refreshMenuState();
        }
    }

    private void leaveSearch() {
        searching = false;
        query = null;
        view.hideSearchBar();
        refresh();
    }

    public void onAddDirMenuClick() {
        view.showCreateDirDialog();
    }

    public void createDir(String name) {
        if (TextUtils.isEmpty(name)) {
            view.showToastRes(R.string.note_dir_name_empty);
            return;
        }
        if (!NoteManager.getInstance().createDir(name)) {
            view.showToastRes(R.string.note_dir_exists);
            return;
        }
        refresh();
    }

    public void applyRename(NoteItem note, String newName) {
        if (TextUtils.isEmpty(newName)) {
            view.showToastRes(R.string.note_dir_name_empty);
            return;
        }
        NoteManager.getInstance().rename(note.id, newName);
        refresh();
    }

    public void onNoteClick(NoteItem note) {
        if (note == null) return;
        if (movingNote != null) {
            if (note.isDir()) enterDir(note);
            return;
        }
        if (note.isLocked() && AppConfig.lockEnabled) {
            view.showPasswordLayout(note, InputPswdLayout.MODE_OPEN);
        } else {
            openNote(note);
        }
    }

    public boolean onNoteLongClick(NoteItem note) {
        if (note == null || movingNote != null) return false;
        view.showMoreActions(note);
        return true;
    }

    public void openNote(NoteItem note) {
        if (note.isDir()) {
            enterDir(note);
        } else {
            openEditor(note);
        }
    }

    private void enterDir(NoteItem dir) {
        currentDirId = dir.id;
        currentDirTitle = dir.title;
        refresh();
    }

    /**
     * Opens the editor of a note or list; with no note, a new one of the kind the add button
     * chose, in the folder shown.
     */
    public void openEditor(NoteItem note) {
        if (context == null) return;
        int type = note != null ? note.type : view.getCurrentCategory();
        Intent intent = new Intent(context, type == NoteItem.TYPE_TODO ? NoteTodoActivity.class : NoteEditActivity.class);
        intent.putExtra(NoteEditFragment.EXTRA_PARENT_ID, currentDirId);
        if (note != null) {
            intent.putExtra(NoteEditFragment.EXTRA_NOTE_ID, note.id);
        }
        context.startActivity(intent);
    }

    public void onDeleteAction(NoteItem note) {
        if (note.isLocked() && AppConfig.lockEnabled) {
            view.showPasswordLayout(note, InputPswdLayout.MODE_DELETE);
        } else {
            view.showDeleteConfirm(note);
        }
    }

    /**
     * @param confirmed true once the user has confirmed; else the confirmation is asked first
     */
    public void deleteNote(NoteItem note, boolean confirmed) {
        if (!confirmed) {
            view.showDeleteConfirm(note);
            return;
        }
        NoteManager.getInstance().delete(note.id);
        view.updateNote(note);
        refresh();
    }

    /**
     * @param checkLock true to ask for the password first when the note is locked
     */
    public void moveNote(NoteItem note, boolean checkLock) {
        if (checkLock && note.isLocked() && AppConfig.lockEnabled) {
            view.showPasswordLayout(note, InputPswdLayout.MODE_MOVE);
            return;
        }
        movingNote = note;
        dirBeforeMove = currentDirId;
        dirTitleBeforeMove = currentDirTitle;
        currentDirId = NoteManager.ROOT_ID;
        currentDirTitle = null;
        view.showMoveBar();
        refresh();
    }

    /** Moves the note into the folder shown. */
    public void confirmMove() {
        if (movingNote == null) return;
        NoteManager.getInstance().move(movingNote.id, currentDirId);
        DebugLog.d(TAG, "moved note " + movingNote.id + " to " + currentDirId);
        movingNote = null;
        view.hideMoveBar();
        refresh();
        view.showSuccessDialog(R.string.note_move_success);
    }

    public void cancelMove() {
        if (movingNote == null) return;
        movingNote = null;
        currentDirId = dirBeforeMove;
        currentDirTitle = dirTitleBeforeMove;
        view.hideMoveBar();
        refresh();
    }

    /**
     * @param checkLock true to ask for the password first when the note is locked
     */
    public void renameNote(NoteItem note, boolean checkLock) {
        if (checkLock && note.isLocked() && AppConfig.lockEnabled) {
            view.showPasswordLayout(note, InputPswdLayout.MODE_RENAME);
            return;
        }
        view.showRenameDialog(note);
    }

    /** Locking and unlocking both ask for the password (the first lock sets it). */
    public void toggleLock(NoteItem note) {
        view.showPasswordLayout(note, note.isLocked() ? InputPswdLayout.MODE_UNLOCK : InputPswdLayout.MODE_LOCK);
    }

    public void lockNote(NoteItem note) {
        NoteManager.getInstance().setLocked(note.id, true);
        view.showToastRes(R.string.note_lock_success);
        refresh();
    }

    public void unlockNote(NoteItem note) {
        NoteManager.getInstance().setLocked(note.id, false);
        view.showToastRes(R.string.note_unlock_success);
        refresh();
    }

    public void onPasswordInputFinished() {
        view.setFabVisible(movingNote == null && !searching);
    }

    public void onVerifyCanceled() {
        refresh();
    }

    /** Steps back out of moving, searching or a folder; false when there is nothing to leave. */
    public boolean handleBackPressed() {
        if (movingNote != null) {
            cancelMove();
            return true;
        }
        if (searching) {
            leaveSearch();
            return true;
        }
        if (currentDirId != NoteManager.ROOT_ID) {
            currentDirId = NoteManager.ROOT_ID;
            currentDirTitle = null;
            refresh();
            return true;
        }
        return false;
    }

    /**
     * Chooses the letter paper new notes are written on; a VIP paper only for a VIP.
     *
     * @return whether the paper was taken
     */
    public boolean selectLetter(NoteLetter letter) {
        if (letter == null || context == null) return false;
        if (letter.isVip() && !view.isVip()) {
            view.showToastRes(R.string.note_letter_vip_only);
            return false;
        }
        LetterManager.getInstance().setSelectedLetterId(context, letter.id);
        view.showLetterTips(letter);
        return true;
    }
}
