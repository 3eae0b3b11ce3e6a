package com.obvinor.mimikkoui.launcher.view.workspace;

import android.view.View;

/**
 * The workspace's page look in edit mode: pages are shrunk to 80% and the ones beside the current
 * page are dimmed, by how many pages (diff) they are away from the scroll position.
 */
public class PageAnimator {

    public void transformPage(View page, float diff) {
        float distance = Math.min(1f, Math.abs(diff));
        page.setPivotY(page.getMeasuredHeight() / 4);
        page.setScaleX(0.8f);
        page.setScaleY(0.8f);
        page.setAlpha(1f - distance * 0.4f);
    }
}
