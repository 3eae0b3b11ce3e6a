/*
 * Runtime-visible field annotation that carries one class reference, readable by reflection on the
 * annotated field.
 */
package com.obvinor.common.processor.component;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Component {
    Class<?> value();
}
