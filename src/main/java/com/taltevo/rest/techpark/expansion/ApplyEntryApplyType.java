/*
 * Names the kinds of entry application; RENEW is the only one.
 */
package com.taltevo.rest.techpark.expansion;

public enum ApplyEntryApplyType {
    RENEW
}
