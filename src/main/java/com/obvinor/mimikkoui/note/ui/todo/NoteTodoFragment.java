package com.obvinor.mimikkoui.note.ui.todo;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvinor.mimikkoui.note.base.BaseFragment;
import com.obvinor.mimikkoui.note.ui.edit.NoteEditFragment;
import com.obvinor.mimikkoui.note.widgets.SimpleToolbar;

import def.NoteItem;
import def.NoteManager;
import def.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A to-do list: items are added one by one and ticked off. The list is stored when the user
 * leaves, one item a line ("[x] " done, "[ ] " open); a list with no title and no items is not
 * stored.
 */
public class NoteTodoFragment extends BaseFragment {

    static final String DONE = "[x] ";
    static final String OPEN = "[ ] ";

    private SimpleToolbar toolbar;
    private EditText titleEdit;
    private EditText newItemEdit;
    private View addButton;
    private LinearLayout itemsLayout;
    private long noteId;
    private long parentId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note_todo;
    }

    @Override
    protected void initViews(@NonNull View contentView) {
        toolbar = contentView.findViewById(R.id.note_todo_toolbar);
        titleEdit = contentView.findViewById(R.id.et_note_todo_title);
        newItemEdit = contentView.findViewById(R.id.et_note_todo_new);
        addButton = contentView.findViewById(R.id.btn_note_todo_add);
        itemsLayout = contentView.findViewById(R.id.layout_note_todo_items);
    }

    @Override
    protected void initData() {
        NoteManager manager = NoteManager.getInstance();
        manager.init(mContext);
        Intent intent = getActivity().getIntent();
        noteId = intent.getLongExtra(NoteEditFragment.EXTRA_NOTE_ID, 0);
        parentId = intent.getLongExtra(NoteEditFragment.EXTRA_PARENT_ID, NoteManager.ROOT_ID);
        NoteItem note = noteId > 0 ? manager.getNote(noteId) : null;
        if (note != null) {
            titleEdit.setText(note.title);
            for (String line : manager.getContent(note.contentId).split("\n")) {
                if (line.startsWith(DONE)) {
                    addItem(line.substring(DONE.length()), true);
                } else if (line.startsWith(OPEN)) {
                    addItem(line.substring(OPEN.length()), false);
                } else if (!TextUtils.isEmpty(line)) {
                    addItem(line, false);
                }
            }
        } else {
            noteId = 0;
        }
        toolbar.getToolbarTitleView().setText(R.string.note_todo_title);
    }

    @Override
    protected void bindListeners() {
        toolbar.getToolbarBackView().setOnClickListener(v -> onBackPressed());
        addButton.setOnClickListener(v -> {
            String text = newItemEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) return;
            addItem(text, false);
            newItemEdit.setText(null);
        });
    }

    private void addItem(String text, boolean done) {
        CheckBox item = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.item_note_todo, itemsLayout, false);
        item.setText(text);
        item.setChecked(done);
        itemsLayout.addView(item);
    }

    /** The items as they are stored, one a line. */
    List<String> itemLines() {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            CheckBox item = (CheckBox) itemsLayout.getChildAt(i);
            lines.add((item.isChecked() ? DONE : OPEN) + item.getText());
        }
        return lines;
    }

    /** The screen's own back (the system's back leaves through here too) stores the list. */
    @Override
    public void onPause() {
        super.onPause();
        save();
    }

    /** Stores the list and closes the screen. */
    public void onBackPressed() {
        save();
        Activity activity = getActivity();
        if (activity != null) activity.finish();
    }

    /**
     * @return the list's id, or 0 when there was nothing to store
     */
    public long save() {
        String title = titleEdit.getText().toString().trim();
        List<String> lines = itemLines();
        if (TextUtils.isEmpty(title) && lines.isEmpty()) {
            return 0;
        }
        if (TextUtils.isEmpty(title)) {
            title = mContext.getString(R.string.note_todo_title);
        }
        noteId = NoteManager.getInstance().saveNote(noteId, parentId, NoteItem.TYPE_TODO, title, TextUtils.join("\n", lines));
        return noteId;
    }
}
