/*
 * Sends a CreateServiceAddressCommand to its api. No response class is set here, so the answer is
 * read with whatever the base request uses.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.CreateServiceAddressCommand;

public class CreateServiceAddressRequest extends RestRequestBase {

    public CreateServiceAddressRequest(Context context, CreateServiceAddressCommand cmd) {
        super(context, cmd);

        setApi("/address/createServiceAddress");
    }
}
