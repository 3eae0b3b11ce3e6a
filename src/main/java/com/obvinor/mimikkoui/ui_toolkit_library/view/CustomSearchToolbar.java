/*
 * A toolbar that, after inflation, finds a search EditText and a cancel TextView among its
 * children. It hands them to search screens either directly through getters or by wiring listeners
 * onto them.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obvinor.mimikkoui.ui_toolkit_library.R;

/**
 * 自定义toolbar，加入搜索框
 */

public class CustomSearchToolbar extends Toolbar {
    private EditText searchEditor;
    private TextView cancelView;

    public CustomSearchToolbar(Context context) {
        this(context, null);
    }

    public CustomSearchToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSearchToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These children exist only after inflation. Both fields stay null before this runs or
        // when an id is absent, and the setters below then do nothing.
        searchEditor = findViewById(R.id.search_editor);
        cancelView = findViewById(R.id.cancel);
    }

    public EditText getSearchContentEditText() {
        return searchEditor;
    }

    public TextView getCancelTextView() {
        return cancelView;
    }

    // The search screens' hooks.

    /** The keyword typed, sent by the keyboard's search key. */
    public interface SearchActionListener {
        void onSearch(String keyword);
    }

    /**
     * Returns the same view as getSearchContentEditText.
     */
    public EditText getSearchEditText() {
        return searchEditor;
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        if (cancelView != null) {
            cancelView.setOnClickListener(listener);
        }
    }

    /** The keyboard's search key hands the trimmed text to the listener. */
    public void setSearchActionListener(SearchActionListener listener) {
        if (searchEditor != null) {
            // Replaces any editor action listener already on the field. The given listener must be
            // non-null, because it is called without a check when the search key is pressed.
            searchEditor.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    listener.onSearch(searchEditor.getText().toString().trim());
                    return true;
                }
                // Other actions return false, so the framework handles them as usual.
                return false;
            });
        }
    }
}
