/*
 * Adds no payload field, so it carries only what the shared REST response base provides.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.RestResponseBase;

public class PunchCheckPunchAdminRestResponse extends RestResponseBase {
}
