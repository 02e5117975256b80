/*
 * Wraps a ListContractsByOraganizationIdCommand as a request to the contract module's
 * listContractsByOraganizationId api, outside the techpark entry path, with
 * ListContractsByOraganizationIdRestResponse as its response class.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.contract.ListContractsByOraganizationIdCommand;
import com.taltevo.rest.contract.ListContractsByOraganizationIdRestResponse;

public class ListContractsByOraganizationIdRequest extends RestRequestBase {

    public ListContractsByOraganizationIdRequest(Context context, ListContractsByOraganizationIdCommand cmd) {
        super(context, cmd);

        setApi("/contract/listContractsByOraganizationId");
        setResponseClazz(ListContractsByOraganizationIdRestResponse.class);
    }
}
