/*
 * One page of EnterpriseNoticeDTO values with a nullable next-page anchor; both are read-only
 * through getters.
 */
package com.taltevo.rest.notice;

import java.util.List;

public class ListEnterpriseNoticeResponse {
    private Long nextPageAnchor;

    private List<EnterpriseNoticeDTO> dtos;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<EnterpriseNoticeDTO> getDtos() {
        return dtos;
    }
}
