package com.obvinor.mimikkoui.note.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obvinor.mimikkoui.note.base.BaseFragment;
import com.obvinor.mimikkoui.note.widgets.SimpleToolbar;

import def.LetterManager;
import def.NoteItem;
import def.NoteManager;
import def.R;

/**
 * Writes a new note or changes one. The note is stored when the user leaves (back, or the
 * toolbar's back); a note with neither title nor text is not stored.
 */
public class NoteEditFragment extends BaseFragment {

    /** The id of the note to change; none (0) for a new note. */
    public static final String EXTRA_NOTE_ID = "note_id";
    /** The folder a new note goes into. */
    public static final String EXTRA_PARENT_ID = "parent_id";

    private static final int TITLE_FROM_TEXT_LENGTH = 20;

    private SimpleToolbar toolbar;
    private EditText titleEdit;
    private EditText contentEdit;
    private long noteId;
    private long parentId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note_edit;
    }

    @Override
    protected void initViews(@NonNull View contentView) {
        toolbar = contentView.findViewById(R.id.note_edit_toolbar);
        titleEdit = contentView.findViewById(R.id.et_note_edit_title);
        contentEdit = contentView.findViewById(R.id.et_note_edit_content);
    }

    @Override
    protected void initData() {
        NoteManager manager = NoteManager.getInstance();
        manager.init(mContext);
        Intent intent = getActivity().getIntent();
        noteId = intent.getLongExtra(EXTRA_NOTE_ID, 0);
        parentId = intent.getLongExtra(EXTRA_PARENT_ID, NoteManager.ROOT_ID);
        String letterId = LetterManager.getInstance().getSelectedLetterId(mContext);
        NoteItem note = noteId > 0 ? manager.getNote(noteId) : null;
        if (note != null) {
            titleEdit.setText(note.title);
            contentEdit.setText(manager.getContent(note.contentId));
            if (note.letterId != null) letterId = note.letterId;
            toolbar.getToolbarTitleView().setText(R.string.note_edit_title_change);
        } else {
            noteId = 0;
            toolbar.getToolbarTitleView().setText(R.string.note_edit_title_new);
        }
        paperOf(contentEdit).setBackgroundColor(LetterManager.getInstance().findLetter(mContext, letterId).color);
    }

    private View paperOf(EditText edit) {
        return (View) edit.getParent();
    }

    @Override
    protected void bindListeners() {
        toolbar.getToolbarBackView().setOnClickListener(v -> onBackPressed());
    }

    /** Stores the note and closes the editor. */
    public void onBackPressed() {
        save();
        Activity activity = getActivity();
        if (activity != null) activity.finish();
    }

    /**
     * Stores what is written; a note without a title is named by the start of its text.
     *
     * @return the note's id, or 0 when there was nothing to store
     */
    public long save() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content.trim())) {
            return 0;
        }
        if (TextUtils.isEmpty(title)) {
            title = titleFromText(content);
        }
        noteId = NoteManager.getInstance().saveNote(noteId, parentId, NoteItem.TYPE_NOTE, title, content);
        return noteId;
    }

    static String titleFromText(String content) {
        String firstLine = content.trim().split("\n", 2)[0].trim();
        return firstLine.length() > TITLE_FROM_TEXT_LENGTH ? firstLine.substring(0, TITLE_FROM_TEXT_LENGTH) : firstLine;
    }
}
