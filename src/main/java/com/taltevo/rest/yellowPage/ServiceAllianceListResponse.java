/*
 * One page of ServiceAllianceDTO entries together with the Long nextPageAnchor, both read only
 * through getters.
 */
package com.taltevo.rest.yellowPage;

import java.util.List;

public class ServiceAllianceListResponse {
    private List<ServiceAllianceDTO> dtos;

    private Long nextPageAnchor;

    public List<ServiceAllianceDTO> getDtos() {
        return dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
