/*
 * Runtime field annotation naming a styled attribute and the TypedArray getter that PropHelper
 * uses to read it.
 */
package com.obvinor.common.processor.prop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Prop {
    enum TYPE {
        BOOLEAN,
        COLOR,
        DIMENSION,
        DIMENSION_PIXEL_OFFSET,
        DIMENSION_PIXEL_SIZE,
        DRAWABLE,
        FLOAT,
        INTEGER,
        RESOURCE_ID,
        STRING,
    }

    String value();

    /**
     * Used only by BOOLEAN. defaultInt serves COLOR, INTEGER, RESOURCE_ID and both pixel dimension
     * types. defaultFloat serves DIMENSION and FLOAT. DRAWABLE and STRING take no default.
     */
    boolean defaultBool() default false;

    int defaultInt() default 0;

    float defaultFloat() default 0;


    TYPE type();
}
