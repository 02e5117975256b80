/*
 * An enum with no constants, so values() returns an empty array.
 */
package com.taltevo.rest.techpark.punch;

public enum ExceptionStatus {
}
