package com.taltevo.rest.address;

public class ListApartmentByBuildingNameCommand {
}
