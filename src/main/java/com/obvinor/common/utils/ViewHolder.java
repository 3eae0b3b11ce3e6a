/*
 * Finds child views by ID and caches them in a SparseArray kept as the container's tag, so
 * repeated lookups skip findViewById.
 */
package com.obvinor.common.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder
{
    /**
     * 获取控件中指定ID的子视图，并缓存在控件的tag中
     * 获取AdapterView中的控件可直接使用
     */
    public static <T extends View> T get(View contentView, int layoutId)
    {
        SparseArray<View> viewSparseArray;
        // Any tag that is not a SparseArray is replaced, so the container's tag cannot hold
        // anything else.
        if (contentView.getTag() != null && contentView.getTag() instanceof SparseArray)
        {
            viewSparseArray = (SparseArray<View>) contentView.getTag();
        }
        else
        {
            viewSparseArray = new SparseArray<>();
            contentView.setTag(viewSparseArray);
        }
        View view = viewSparseArray.get(layoutId);
        if (view == null)
        {
            view = contentView.findViewById(layoutId);
            // A null lookup is stored too, but it reads back as null, so the next call searches
            // again.
            viewSparseArray.put(layoutId, view);
        }
        return (T) view;
    }
}
