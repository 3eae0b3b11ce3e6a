/*
 * Plain mutable holder for one entry card's icon, title, route path and new-task flag.
 */
package com.obvinor.mimikkoui.information_feature.beans;

import android.graphics.drawable.Drawable;

/**
 * Card extension data model.
 */
public class CardExModel {

    public Drawable icon;
    public String title;
    public String path;
    public boolean newTask;

}
