/*
 * Response body that carries a single general form, set and read through its accessors.
 */
package com.taltevo.rest.archives;

import com.taltevo.rest.general_approval.GeneralFormDTO;

public class GetArchivesFormResponse {
    private GeneralFormDTO form;

    public GeneralFormDTO getForm() {
        return form;
    }

    public void setForm(GeneralFormDTO form) {
        this.form = form;
    }
}
