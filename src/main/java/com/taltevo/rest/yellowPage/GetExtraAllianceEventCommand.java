/*
 * Request naming one event by its id, which is written only through setEventId.
 */
package com.taltevo.rest.yellowPage;

public class GetExtraAllianceEventCommand {
    private Long eventId;

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }
}
