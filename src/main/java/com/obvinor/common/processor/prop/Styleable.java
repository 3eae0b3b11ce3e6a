/*
 * Runtime class marker that PropHelper.init checks before reading any @Prop fields of a view.
 */
package com.obvinor.common.processor.prop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Styleable {
}
