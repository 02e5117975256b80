/*
 * Kept at run time, so the action name and parameter names can be read by reflection from the
 * marked methods while the app runs.
 */
package com.taltevo.android.pos;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a POS method as the action of that name for the web page's pos call; params names the
 * fields of the action's parameter object, in the method's argument order ({""} for none).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PosInterface {

    String value();

    String[] params() default {""};
}
