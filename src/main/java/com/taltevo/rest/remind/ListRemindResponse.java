/*
 * Holds one page of RemindDTO entries in dtos together with nextPageOffset, a boxed Integer for
 * paging that may be left null.
 */
package com.taltevo.rest.remind;

import java.util.List;

public class ListRemindResponse {
    private List<RemindDTO> dtos;

    private Integer nextPageOffset;

    public List<RemindDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<RemindDTO> dtos) {
        this.dtos = dtos;
    }

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }

    public void setNextPageOffset(Integer nextPageOffset) {
        this.nextPageOffset = nextPageOffset;
    }
}
