/*
 * Stand-in for BRVAH (BaseRecyclerViewAdapterHelper 2.9.x), which no registry here serves: an item
 * that names its own view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
