/*
 * Adds no payload to RestResponseBase; the error code and description are its whole content.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

public class SetActivityVideoInfoRestResponse extends RestResponseBase {
}
