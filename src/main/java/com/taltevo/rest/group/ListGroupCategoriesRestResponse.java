/*
 * Adds nothing to RestResponseBase; it only gives the response its own type.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class ListGroupCategoriesRestResponse extends RestResponseBase {
}
