/*
 * A FrameLayout that inflates a three-line text layout straight into itself. It offers text
 * setters for each line, by string or by string resource, and getters that hand out the underlying
 * TextViews for further styling. The tertiary line gets extra handling: setting its text forces it
 * visible, and it can carry an icon on its right side.
 */
package com.obvinor.user.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvinor.user.R;

import com.obvinor.common.utils.ResourceUtils;

public class UserExtraInfoView extends FrameLayout {

    private TextView primaryTextView;
    private TextView secondaryTextView;
    private TextView tertiaryTextView;

    public UserExtraInfoView(@NonNull Context context) {
        this(context, null);
    }

    public UserExtraInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserExtraInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater= LayoutInflater.from(context);
        // Passing this as root without an attachToRoot flag adds the inflated views as children,
        // so the findViewById calls below search this view.
        inflater.inflate(R.layout.layout_user_extra_info, this);

        primaryTextView = (TextView) findViewById(R.id.tv_primary);
        secondaryTextView = (TextView) findViewById(R.id.tv_secondary);
        tertiaryTextView = (TextView) findViewById(R.id.tv_tertiary);
    }

    public void setPrimaryText(CharSequence text) {
        primaryTextView.setText(text);
    }

    public void setPrimaryText(@StringRes int resId) {
        primaryTextView.setText(resId);
    }

    public void setSecondaryText(CharSequence text) {
        secondaryTextView.setText(text);
    }

    public void setSecondaryText(@StringRes int resId) {
        secondaryTextView.setText(resId);
    }

    public void setTertiaryText(CharSequence text) {
        // Any tertiary text, even an empty one, makes the line visible. No code in this class
        // hides it again.
        if (tertiaryTextView.getVisibility() != VISIBLE) {
            tertiaryTextView.setVisibility(VISIBLE);
        }
        tertiaryTextView.setText(text);
    }

    public void setTertiaryText(@StringRes int resId) {
        // The string is resolved first so that this overload runs through the CharSequence one and
        // gets the same visibility handling.
        String text = tertiaryTextView.getResources().getString(resId);
        setTertiaryText(text);
    }

    public void setTertiaryCompoundDrawable(@DrawableRes int drawable) {
        // An id of 0 clears the icon. Any other id is loaded through ResourceUtils and set as the
        // right compound drawable at its intrinsic size.
        Drawable drawable_ = drawable != 0 ? ResourceUtils.getDrawable(getContext(), drawable) : null;
        tertiaryTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_, null);
    }

    public TextView getTertiaryView() {
        return tertiaryTextView;
    }

    public TextView getSecondaryView() {
        return secondaryTextView;
    }

    public TextView getPrimaryView() {
        return primaryTextView;
    }
}
