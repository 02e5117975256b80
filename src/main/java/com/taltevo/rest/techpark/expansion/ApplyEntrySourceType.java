/*
 * Names the sources an entry application can come from; only RENEW exists.
 */
package com.taltevo.rest.techpark.expansion;

public enum ApplyEntrySourceType {
    RENEW
}
