/*
 * A FrameLayout that hands all its behaviour to a UserCardPresenter. The presenter is created and
 * initialised once inflation finishes, so the child views exist when it looks them up. Attach and
 * detach are forwarded so the presenter can register and unregister its listeners. Attaching
 * relies on onFinishInflate having set presenter, so the card is expected to be inflated from a
 * layout.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.ui.usercard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UserCard extends FrameLayout {

    private UserCardPresenter presenter;

    public UserCard(@NonNull Context context) {
        this(context,null);
    }

    public UserCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);

    }

    /**
     * Empty hook, called from the constructor with the inflation attributes.
     */
    protected void initAttrs(Context context, AttributeSet attrs) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        presenter = new UserCardPresenter(getContext(),this);
        presenter.init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.onAttach();
        // false means this is not a fresh login, so no welcome page is scheduled, only the
        // displayed info is refreshed.
        presenter.updateUserInfo(false);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onDetach();
    }
}
