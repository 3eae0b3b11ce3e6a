package com.obvinor.mimikkoui.launchersettings;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvinor.mimikkoui.R;

/**
 * Binds the competition form's views into a MakeCompitionActivity, hands clicks on make_comp_shut
 * to the activity, and clears both on unbind.
 */
public class MakeCompitionActivityUnbinder<T extends MakeCompitionActivity> implements Unbinder {
    protected T target;
    private View shutView;

    public MakeCompitionActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.make_comp_shut = finder.findRequiredViewAsType(source, R.id.make_comp_shut, "field 'make_comp_shut'", TextView.class);
        target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.id_code = finder.findRequiredViewAsType(source, R.id.id_code, "field 'id_code'", EditText.class);
        target.make_comp_comptition = finder.findRequiredViewAsType(source, R.id.make_comp_comptition, "field 'make_comp_comptition'", EditText.class);
        shutView = target.make_comp_shut;
        shutView.setOnClickListener(target);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        shutView.setOnClickListener(null);
        shutView = null;
        target.make_comp_shut = null;
        target.layout = null;
        target.id_code = null;
        target.make_comp_comptition = null;
        this.target = null;
    }
}
