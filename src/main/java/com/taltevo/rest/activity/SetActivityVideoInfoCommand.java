/*
 * Request type with no fields; an instance carries no parameters.
 */
package com.taltevo.rest.activity;

public class SetActivityVideoInfoCommand {
}
