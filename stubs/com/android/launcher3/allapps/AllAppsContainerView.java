package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.launcher3.aa;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host launcher's all-apps view (Launcher3's AllAppsContainerView, not served);
 * written from this project's calls: holds the apps it lists.
 */
public class AllAppsContainerView extends FrameLayout {

    private final List<aa> apps = new ArrayList<>();

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setApps(List<? extends aa> apps) {
        this.apps.clear();
        this.apps.addAll(apps);
    }
}
