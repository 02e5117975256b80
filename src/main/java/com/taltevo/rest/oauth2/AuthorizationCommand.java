/*
 * Collects the five OAuth2 authorize request values, client id, redirect URI, response type, scope
 * and state, through setters only.
 */
package com.taltevo.rest.oauth2;

/**
 * The OAuth2 authorize request; the first three fields keep the protocol's own parameter names.
 */
public class AuthorizationCommand {
    private String client_id;

    private String redirect_uri;

    private String response_type;

    private String scope;

    private String state;

    /**
     * The setter name keeps the field name verbatim after set, with no capital letter, unlike
     * setScope and setState.
     */
    public void setclient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setredirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public void setresponse_type(String response_type) {
        this.response_type = response_type;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setState(String state) {
        this.state = state;
    }
}
