package com.taltevo.rest.rentalv2;

public class FindRentalSitesCommand {
    private Long anchor;

    public Long getAnchor() {
        return anchor;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }
}
