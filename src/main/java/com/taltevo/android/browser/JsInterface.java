/*
 * A runtime-retained annotation that names the RunOnType thread on which an ApiWrapper method the
 * page can call will run.
 */
package com.taltevo.android.browser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an ApiWrapper that the page may call by its name through FeatureProxy. The
 * method takes either no parameter or one JsContext.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsInterface {
    RunOnType value();
}
