package com.obvinor.mimikkoui.launcher.view.workspace;

import android.view.View;

/**
 * The workspace's page look while paging normally: a page fades as it moves off screen, by how
 * many pages (diff) it is away from the scroll position.
 */
public class CellAnimator {

    public void transformPage(View page, float diff) {
        float distance = Math.min(1f, Math.abs(diff));
        page.setAlpha(1f - distance * 0.5f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
