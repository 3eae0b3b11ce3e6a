package com.obvinor.mimikkoui.common.utils;

import android.view.View;

/**
 * Looks up a child view by id, typed as the caller expects.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
