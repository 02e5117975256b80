package com.taltevo.rest.enterprise;

public class EnterpriseContactDTO {
}
