/*
 * A list of GeneralApprovalDTO entries, held under the name dtos and stored and returned by
 * reference.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

public class ListGeneralApprovalResponse {
    private List<GeneralApprovalDTO> dtos;

    public List<GeneralApprovalDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<GeneralApprovalDTO> dtos) {
        this.dtos = dtos;
    }
}
