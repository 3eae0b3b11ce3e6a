package com.obvinor.mimikkoui.launcher.view.swipemenu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import android.widget.ImageView;
import android.widget.TextView;
import com.obvinor.mimikkoui.R;

/**
 * Binds the views of a SwipeItemView found in its layout, and clears them again on unbind.
 */
public class SwipeItemView_Unbinder<T extends SwipeItemView> implements Unbinder {
    protected T target;

    public SwipeItemView_Unbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textView = finder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.imageView = null;
        target.textView = null;
        this.target = null;
    }
}
