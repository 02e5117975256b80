/*
 * Request holder for a single templateType string, which is set but never read within this class.
 */
package com.taltevo.rest.user;

public class GetCustomRequestTemplateCommand {
    private String templateType;

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}
