/*
 * Declares the requery entity model named "default" and registers the User and ThemeInfo entity
 * types through their $TYPE constants.
 */
package com.obvinor.mimikkoui.user_library.beans.models;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

public class Models {
    public final static EntityModel DEFAULT = new EntityModelBuilder("default")
            .d(UserEntity.$TYPE)
            .d(ThemeInfoEntity.$TYPE)
            .avX();

    private Models() {
    }
}
