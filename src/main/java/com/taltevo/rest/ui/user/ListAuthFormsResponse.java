package com.taltevo.rest.ui.user;

import java.util.List;

/**
 * Wraps a list of FormSourceDTO entries, held in the field sourceDto and returned by reference.
 */
public class ListAuthFormsResponse {
    private List<FormSourceDTO> sourceDto;

    public List<FormSourceDTO> getSourceDto() {
        return sourceDto;
    }

    public void setSourceDto(List<FormSourceDTO> sourceDto) {
        this.sourceDto = sourceDto;
    }
}
