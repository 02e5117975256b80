/*
 * Error codes reported under the contract scope, numbered 10001 to 10007; 10001 also appears under
 * the building scope, so a code needs its scope to be unambiguous.
 */
package com.taltevo.rest.contract;

public interface ContractErrorCode {
	String SCOPE = "contract";

	int ERROR_CONTRACT_NOT_EXIST = 10001;
	int ERROR_CONTRACTNUMBER_EXIST = 10002;
	int ERROR_ENABLE_FLOW = 10003;
	int ERROR_CONTRACT_NOT_APPROVE_QUALITIED = 10004;
	int ERROR_CONTRACT_PARAM_NOT_EXIST = 10005;
	int ERROR_CONTRACT_NOT_WAITING_FOR_LAUNCH = 10006;
    int ERROR_CONTRACT_APARTMENT_IS_NOT_FREE = 10007; //"房源不是待分配/待租/待售 状态，不可更改"
}
