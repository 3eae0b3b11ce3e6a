/*
 * Holds the one requery entity model, named default, built at class load from ScheduleEntity's
 * $TYPE; the class cannot be instantiated.
 */
package com.obvinor.mimikkoui.schedule_library.beans.models;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

public class Models {

    public static final EntityModel DEFAULT =
        new EntityModelBuilder("default").addType(ScheduleEntity.$TYPE)
                .build();

    private Models() {
    }
}
