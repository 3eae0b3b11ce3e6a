package com.obvinor.mimikkoui.note.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * The note list's toolbar: title, back icon and the list's menu.
 */
public class NoteListCompatToolbar extends Toolbar {

    public NoteListCompatToolbar(Context context) {
        super(context);
    }

    public NoteListCompatToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteListCompatToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
