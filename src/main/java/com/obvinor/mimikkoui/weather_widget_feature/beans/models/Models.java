/*
 * Builds the requery entity model named "default", whose only type is the WeatherPlugin entity.
 */
package com.obvinor.mimikkoui.weather_widget_feature.beans.models;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

/**
 * WeatherPlugin模型的
 */

public class Models {
    /**
     * Private so the class stays a holder for the static model.
     */
    private Models() {
    }

    /**
     * The default model definition.
     */
    public static final EntityModel DEFAULT = new EntityModelBuilder("default")
            .addType(WeatherPluginItemEntity.$TYPE).build();
}
