package com.obvinor.mimikkoui.providers;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds and updates the items of a quick menu shown at given positions.
 */
public interface IQuickMenuProvider {

    /**
     * 创建菜单项
     *
     * @param parent   父布局
     * @param position 项位置
     * @return 创建的菜单项
     */
    View createMenuItem(@NonNull ViewGroup parent, int position);

    /**
     * 设置菜单项目选中状态
     *
     * @param convertView 项View
     * @param selected    选中与否
     */
    void setItemSelected(@NonNull View convertView, boolean selected);
}
