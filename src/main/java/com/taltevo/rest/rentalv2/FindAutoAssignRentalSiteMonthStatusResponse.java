package com.taltevo.rest.rentalv2;

/**
 * The same answer as FindAutoAssignRentalSiteMonthStatusByWeekResponse, for its own request.
 */
public class FindAutoAssignRentalSiteMonthStatusResponse extends FindAutoAssignRentalSiteMonthStatusByWeekResponse {
}
