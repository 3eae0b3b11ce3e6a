/*
 * Persists a custom widget description: minimum height and width, minimum resize height and width,
 * a preview image string, a name and a class name, all through plain accessors.
 */
package com.obvinor.mimikkoui.common.model;

import com.orm.SugarRecord;

/**
 * 自定义的小组件信息。
 */
public class WidgetsInfo extends SugarRecord {
    /**
     * The four size fields are independent ints, and nothing here ties the resize minimums to the
     * plain minimums.
     */
    private int minHeight;
    private int minWidth;
    private int minResizeHeight;
    private int minResizeWidth;
    private String previewImage;
    private String name;
    /**
     * Stored as a String; this class neither loads nor verifies the class it names.
     */
    private String className;

    public String getClassName() {
        return className;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinResizeHeight() {
        return minResizeHeight;
    }

    public int getMinResizeWidth() {
        return minResizeWidth;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public String getName() {
        return name;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinResizeHeight(int minResizeHeight) {
        this.minResizeHeight = minResizeHeight;
    }

    public void setMinResizeWidth(int minResizeWidth) {
        this.minResizeWidth = minResizeWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }
}
