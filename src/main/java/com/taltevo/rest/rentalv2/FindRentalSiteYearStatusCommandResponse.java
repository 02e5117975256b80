package com.taltevo.rest.rentalv2;

/**
 * The same answer as FindRentalSiteMonthStatusByWeekCommandResponse, for its own request.
 */
public class FindRentalSiteYearStatusCommandResponse extends FindRentalSiteMonthStatusByWeekCommandResponse {
}
