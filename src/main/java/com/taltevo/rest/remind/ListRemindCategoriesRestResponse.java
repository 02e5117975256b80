/*
 * Returns remind categories as a list of RemindCategoryDTO, wrapped as the payload of a
 * RestResponseBase reply.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListRemindCategoriesRestResponse extends RestResponseBase {
    private List<RemindCategoryDTO> response;

    public List<RemindCategoryDTO> getResponse() {
        return response;
    }

    public void setResponse(List<RemindCategoryDTO> response) {
        this.response = response;
    }
}
