// Stand-in for Android Saripaar's @Password rule (not served by any registry): at least min
// characters, of the given scheme.
package com.mobsandgeeks.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Password {

    int min() default 6;

    Scheme scheme() default Scheme.ANY;

    String message() default "Invalid password";

    enum Scheme {
        ANY(".+"),
        ALPHA_NUMERIC("(?=.*[a-zA-Z])(?=.*[\\d]).+");

        private final String pattern;

        Scheme(String pattern) {
            this.pattern = pattern;
        }

        public boolean matches(String text) {
            return text.matches(pattern);
        }
    }
}
