/*
 * Carries a single Long id, null until its setter runs.
 */
package com.taltevo.rest.parking;

public class DeleteCarVerificationCommand {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
