/*
 * Carries a list of parameter names, ignoreParameters, stored and returned as the same list
 * reference.
 */
package com.taltevo.rest.user;

import java.util.List;

public class ContentCacheConfigDTO {
    private List<String> ignoreParameters;

    public List<String> getIgnoreParameters() {
        return ignoreParameters;
    }

    public void setIgnoreParameters(List<String> ignoreParameters) {
        this.ignoreParameters = ignoreParameters;
    }
}
