package com.taltevo.rest.contract;

public class ContractDTO {
}
