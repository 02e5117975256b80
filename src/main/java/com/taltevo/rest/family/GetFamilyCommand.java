/*
 * Names one family by id; it has a setter only, with no getter.
 */
package com.taltevo.rest.family;

public class GetFamilyCommand {
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
