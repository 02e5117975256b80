/*
 * Same shape as the public group list response: RestResponseBase with a bare GroupDTO list and no
 * paging.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListUserGroupsRestResponse extends RestResponseBase {
    private List<GroupDTO> response;

    public List<GroupDTO> getResponse() {
        return response;
    }

    public void setResponse(List<GroupDTO> response) {
        this.response = response;
    }
}
