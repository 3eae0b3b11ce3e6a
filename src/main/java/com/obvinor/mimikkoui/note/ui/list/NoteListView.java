package com.obvinor.mimikkoui.note.ui.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import def.NoteItem;
import def.NoteLetter;

import java.util.List;

/**
 * What {@link NoteListPresenter} asks of the note list screen.
 */
public interface NoteListView {

    void setTitle(String title);

    void setSearchBarVisible(boolean visible);

    void showSearchBar(String query);

    void hideSearchBar();

    void setMoveBarVisible(boolean show);

    void showMoveBar();

    void hideMoveBar();

    void setAddDirMenuVisible(boolean visible);

    void setMenuItemsVisible(boolean show);

    void setSearchMenuIcon(@DrawableRes int iconResId);

    void setFabVisible(boolean visible);

    void setNavigationIcon(@Nullable Drawable iconDrawable);

    void setNotes(List<NoteItem> notes);

    void updateNote(NoteItem note);

    void clearNotes();

    void showLoading();

    void showEmptyView();

    void hideLoading();

    void showMoreActions(NoteItem note);

    void showDeleteConfirm(NoteItem note);

    void showRenameDialog(NoteItem note);

    void showCreateDirDialog();

    /** The kind of note the add button last chose (NoteItem.TYPE_NOTE or TYPE_TODO). */
    int getCurrentCategory();

    void showPasswordLayout(@Nullable NoteItem note, int category);

    void removePasswordLayout();

    void showLetterTips(NoteLetter letter);

    void dismissDialog();

    void showToastRes(@StringRes int textResId);

    void showToast(String msg);

    boolean isActivityInvalid();

    Context getAppContext();

    void showSuccessDialog(@StringRes int message);

    /** Whether the user may use the VIP letter papers. */
    boolean isVip();
}
