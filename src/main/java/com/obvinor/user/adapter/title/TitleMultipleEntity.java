/*
 * Wraps a UserTitle with a row kind, TITLE or CONTENT, and reports that kind as its item type for
 * multi-type list adapters.
 */
package com.obvinor.user.adapter.title;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvinor.user.beans.UserTitle;

public class TitleMultipleEntity implements MultiItemEntity {

    public static final int TITLE = 1;
    public static final int CONTENT = 2;

    public int type;
    public UserTitle content;

    public TitleMultipleEntity(int type, UserTitle content) {
        this.type = type;
        this.content = content;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
