package com.obvinor.mimikkoui.launcher3.customization.topmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.launcher3.Workspace;

/**
 * Placeholder of the project's top menu bar (src/main/java/.../topmenu/TopMenuBar.java, brought in
 * by part p05b), with just the members ObvinorLauncher calls; dropped at merge.
 */
public class TopMenuBar extends RelativeLayout {

    public TopMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Workspace workspace) {
    }

    public void updateHomeButtonState() {
    }

    public void show(boolean animate) {
        setVisibility(VISIBLE);
    }

    public void hide(boolean animate) {
        setVisibility(GONE);
    }
}
