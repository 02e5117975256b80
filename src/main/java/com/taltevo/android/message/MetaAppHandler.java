/*
 * Declares a method annotation kept at run time, so it can be read by reflection from the method;
 * each use names one app id and one object type.
 */
package com.taltevo.android.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a MessageBlocker method that judges the messages of one meta app ("metaAppId" in the
 * message's meta) and meta object type ("meta-object-type"; "*" for any type of that app).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MetaAppHandler {
    String id();

    String objectType();
}
