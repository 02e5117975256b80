/*
 * Request type with no fields, so an instance carries no parameters.
 */
package com.taltevo.rest.activity;

public class GetActivityVideoInfoCommand {
}
