/*
 * Type annotation that lists module names; with CLASS retention it is absent at runtime, so
 * reflection cannot read it.
 */
package com.taltevo.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lists the route modules an application maps at start; see Router.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Modules {

    String[] value();
}
