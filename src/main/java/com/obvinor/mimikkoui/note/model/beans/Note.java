package com.obvinor.mimikkoui.note.model.beans;

import io.requery.Column;
import io.requery.Entity;
import io.requery.Table;
import io.requery.Generated;
import io.requery.Key;

/**
 * Row of the "note" table; NoteEntity is its implementation.
 */
@Entity
@Table(name = "note")
public interface Note {

    /**
     * The key is stored in the "_id" column.
     */
    @Key
    @Generated
    @Column(name = "_id")
    long getId();

    String getTitle();

    long getCreateTime();

    long getUpdateTime();

    //记录类型
    int getType();

    //父目录id
    long getParentId();

    //该文件的路径
    String getPath();

    //子目录数量
    int getChildNum();

    //note_content 中的id
    long getContentId();

    String getLetterId();
}
