package com.obvinor.mimikkoui.schedule_library.beans.models;

import io.requery.meta.f;
import io.requery.meta.g;

public class Models {

    /**
     * The single schema for the schedule store, named "default"; it registers only the
     * ScheduleEntity type.
     */
    public static final f DEFAULT =
        new g("default").d(ScheduleEntity.$TYPE)
                .aHj();

    /**
     * Holds only constants and is never instantiated.
     */
    private Models() {
    }
}
