/*
 * Names the family to join by id; it has a setter only.
 */
package com.taltevo.rest.family;

public class JoinFamilyCommand {
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
