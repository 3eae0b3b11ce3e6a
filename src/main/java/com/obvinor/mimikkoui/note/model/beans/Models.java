/*
 * Holds the requery entity model named "default", which registers the note_content and note types.
 */
package com.obvinor.mimikkoui.note.model.beans;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

public class Models {
    public static final EntityModel DEFAULT = new EntityModelBuilder("default").addType(NoteContentEntity.$TYPE).addType(NoteEntity.$TYPE).build();


    private Models() {
    }
}
