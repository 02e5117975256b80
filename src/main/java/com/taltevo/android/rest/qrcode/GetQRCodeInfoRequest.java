/*
 * Sends a GetQRCodeInfoCommand to "/qrcode/getQRCodeInfo"; no response class is named for the
 * answer here.
 */
package com.taltevo.android.rest.qrcode;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.qrcode.GetQRCodeInfoCommand;

public class GetQRCodeInfoRequest extends RestRequestBase {

    public GetQRCodeInfoRequest(Context context, GetQRCodeInfoCommand cmd) {
        super(context, cmd);

        setApi("/qrcode/getQRCodeInfo");
    }
}
