package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the host launcher's icon view (Launcher3's BubbleTextView, not served); written
 * from this project's calls: an item's title that can stay pressed while its app starts.
 */
public class BubbleTextView extends TextView {

    private boolean stayPressed;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    void applyFromShortcutInfo(aa info) {
        setText(info.title);
        setTag(info);
    }

    /** Keeps the icon pressed (or lets it go). */
    public void setStayPressed(boolean stayPressed) {
        this.stayPressed = stayPressed;
        setPressed(stayPressed);
        refreshDrawableState();
    }
}
