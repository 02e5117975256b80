/*
 * Extends RestResponseBase with a list of UserInfo that has a getter but no declared setter.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListRecipientRestResponse extends RestResponseBase {
    private List<UserInfo> response;

    public List<UserInfo> getResponse() {
        return response;
    }
}
