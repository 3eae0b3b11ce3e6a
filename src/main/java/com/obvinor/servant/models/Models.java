/*
 * Builds one requery entity model named "default" at class initialization from the $TYPE of three
 * entity classes. The private constructor leaves DEFAULT as the only member to use.
 */
package com.obvinor.servant.models;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

/**
 * This class describes an entity mapping model for requery.
 */

public class Models {
    public static final EntityModel DEFAULT;

    static {
        DEFAULT = new EntityModelBuilder("default")
                .addType(ServantActionEntity.$TYPE)
                .addType(ServantEntity.$TYPE)
                .addType(ServantHistoryRecordEntity.$TYPE)
                .build();
    }

    private Models() {
    }
}
