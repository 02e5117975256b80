/*
 * Response type with no fields; an instance signals only its type.
 */
package com.taltevo.rest.enterprise;

public class GetAdminTypeResponse {
}
