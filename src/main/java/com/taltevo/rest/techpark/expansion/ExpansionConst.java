/*
 * Holds constants for the lease promotion module; interface fields are implicitly public static
 * final.
 */
package com.taltevo.rest.techpark.expansion;

public interface ExpansionConst {
    /**
     * The lease promotion (expansion) module, the same id as the lease project module.
     */
    long MODULE_ID = 40100L;
}
