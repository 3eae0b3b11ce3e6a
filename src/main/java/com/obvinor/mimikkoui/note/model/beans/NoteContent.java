package com.obvinor.mimikkoui.note.model.beans;

import io.requery.Column;
import io.requery.Entity;
import io.requery.Table;
import io.requery.Generated;
import io.requery.Key;

/**
 * Row of the "note_content" table holding the note body. A note points to it by contentId.
 */
@Entity
@Table(name = "note_content")
public interface NoteContent {
    /**
     * The key is stored in the "_id" column, as in "note".
     */
    @Key
    @Generated
    @Column(name = "_id")
    long getId();

    String getContent();
}
