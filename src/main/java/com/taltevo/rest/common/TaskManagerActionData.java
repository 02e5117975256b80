/*
 * Action payload with no fields; an instance carries only its type.
 */
package com.taltevo.rest.common;

public class TaskManagerActionData {
}
