/*
 * Type annotation that carries one module name; with CLASS retention it is kept in class files but
 * cannot be read by reflection at runtime.
 */
package com.taltevo.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the route module a class belongs to; the module "application" is mapped by
 * RouterMapping_application.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Module {

    String value();
}
