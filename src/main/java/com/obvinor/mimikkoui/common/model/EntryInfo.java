/*
 * Plain in-memory holder for an entry: an entry string, a label, an icon bitmap and the Intent to
 * fire. It is not a SugarRecord, so nothing here is persisted.
 */
package com.obvinor.mimikkoui.common.model;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * 入口信息
 */
public class EntryInfo {
    private String entry;
    private CharSequence label;
    private Bitmap icon;
    /**
     * Held by reference; getIntent returns the same Intent object that setIntent received.
     */
    private Intent intent;

    public String getEntry() {
        return entry;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }

    public CharSequence getLabel() {
        return label;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }
}
