// Stand-in for Android Saripaar's @ConfirmPassword rule (not served by any registry): the field
// must equal the @Password field.
package com.mobsandgeeks.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfirmPassword {

    String message() default "Passwords don't match";
}
