package com.obvinor.mimikkoui.note.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import def.NoteItem;
import def.R;

/**
 * The add button of the note list. A tap opens its choices (a note or a to-do list); choosing
 * one remembers it as the current category, closes the choices and tells the listener.
 */
public class FloatingButtonMenu extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int category);
    }

    private final View itemsLayout;
    private OnItemClickListener listener;
    private int currentCategory = NoteItem.TYPE_NOTE;

    public FloatingButtonMenu(Context context) {
        this(context, null);
    }

    public FloatingButtonMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_note_fab_menu, this, true);
        itemsLayout = findViewById(R.id.layout_note_fab_items);
        findViewById(R.id.fab_note_main).setOnClickListener(v -> {
            if (isExpanded()) collapse();
            else expand();
        });
        findViewById(R.id.fab_note_new_note).setOnClickListener(v -> choose(NoteItem.TYPE_NOTE));
        findViewById(R.id.fab_note_new_todo).setOnClickListener(v -> choose(NoteItem.TYPE_TODO));
        collapse();
    }

    private void choose(int category) {
        currentCategory = category;
        collapse();
        if (listener != null) listener.onItemClick(category);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void expand() {
        itemsLayout.setVisibility(VISIBLE);
    }

    public void collapse() {
        itemsLayout.setVisibility(GONE);
    }

    public boolean isExpanded() {
        return itemsLayout.getVisibility() == VISIBLE;
    }

    public int getCurrentCategory() {
        return currentCategory;
    }
}
