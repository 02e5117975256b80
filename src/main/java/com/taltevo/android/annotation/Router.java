/*
 * Route annotation for types or methods: the route strings, plus parameter names grouped by the
 * type they are read as. CLASS retention keeps it out of runtime reflection.
 */
package com.taltevo.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity or a static (Context, Bundle) method as the target of one or more routes.
 * The route table itself is RouterMapping_application, which repeats these values by hand.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Router {

    String[] value();

    String[] stringParams() default {};

    String[] longParams() default {};

    String[] intParams() default {};

    String[] byteParams() default {};
}
