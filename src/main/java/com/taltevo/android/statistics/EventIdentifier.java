/*
 * Runtime annotation for fields, read by reflection in ComboWrapper to name a ComboType constant
 * in statistics events.
 */
package com.taltevo.android.statistics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name a statistics event uses for the enum constant it is put on.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EventIdentifier {

    String value();
}
