/*
 * Identifies, by id alone, the lease promotion to delete.
 */
package com.taltevo.rest.techpark.expansion;

public class DeleteLeasePromotionCommand {
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
