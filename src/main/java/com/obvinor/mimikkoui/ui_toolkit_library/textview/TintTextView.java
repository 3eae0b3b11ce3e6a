/*
 * Tints the compound drawables of a text view from a drawableTint style attribute or a setter, and
 * keeps the last background tint so that a repeated call with the same list does nothing. On API
 * 23 and up the framework's compound drawable tint list is used. Older versions pass the tint to
 * TextViewTintUtils. Replacing the drawables sets a flag, so the next setDrawableTint call applies
 * the tint even when the list is the same object.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.obvinor.mimikkoui.toolkit_library.system.TextViewTintUtils;
import com.obvinor.mimikkoui.ui_toolkit_library.R;

public class TintTextView extends AppCompatTextView {

    protected ColorStateList drawableTint;
    protected ColorStateList mBackgroundTint;
    protected boolean drawablesChanged;

    public TintTextView(Context context) {
        this(context, null);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TintTextView, defStyleAttr, 0);

        if (a.hasValue(R.styleable.TintTextView_drawableTint)) {
            setDrawableTint(a.getColorStateList(R.styleable.TintTextView_drawableTint));
        }
        a.recycle();
    }

    public void setDrawableTint(ColorStateList tint) {
        // The tint is applied when the list differs by reference, is null, or the drawables were
        // replaced since the last call. The same list with unchanged drawables is skipped.
        if (tint != this.drawableTint || tint == null || drawablesChanged) {
            this.drawableTint = tint;
            drawablesChanged = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.setCompoundDrawableTintList(tint);
            } else {
                applyDrawableTint();
            }
        }
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        // New drawables are untinted, so this flag makes the next setDrawableTint apply the tint
        // again.
        drawablesChanged = true;
    }

    private void applyDrawableTint() {
        TextViewTintUtils.tintCompoundDrawables(TintTextView.this, drawableTint);
    }

    @Override
    public void setSupportBackgroundTintList(@Nullable ColorStateList tint) {
        // The comparison is by reference, so a distinct list with equal colors is still applied.
        if (mBackgroundTint != tint) {
            mBackgroundTint = tint;
            ViewCompat.setBackgroundTintList(this, tint);
        }
    }
}
