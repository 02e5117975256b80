/*
 * Names one community by id; it has a setter only, with no getter.
 */
package com.taltevo.rest.community;

public class GetCommunityByIdCommand {
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
