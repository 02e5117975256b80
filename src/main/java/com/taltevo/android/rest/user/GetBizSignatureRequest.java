/*
 * Fetches the business signature from "/user/getBizSignature" without a command and turns the
 * answer into a query string that callers can attach to a url.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetBizSignatureRestResponse;
import com.taltevo.rest.user.GetSignatureCommandResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks for the signature that signed business urls carry.
 */
public class GetBizSignatureRequest extends RestRequestBase {

    public GetBizSignatureRequest(Context context) {
        super(context);

        setApi("/user/getBizSignature");
        setResponseClazz(GetBizSignatureRestResponse.class);
    }

    /**
     * The signature as a query string of its non-null fields in a fixed order, name and signature
     * URL-encoded, e.g. "id=5&appKey=k"; empty without an answer.
     */
    public String getQueryParameters() {
        GetBizSignatureRestResponse restResponse = (GetBizSignatureRestResponse) getRestResponse();
        // A missing answer and an answer without payload both end in the empty string.
        GetSignatureCommandResponse response = restResponse == null ? null : restResponse.getResponse();
        if (response == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        try {
            append(builder, "id", response.getId());
            // Only name and signature go through URLEncoder, so a name "a b" becomes "a+b"; the
            // other values are appended by their string form.
            append(builder, "name", response.getName() == null ? null : URLEncoder.encode(response.getName(), "UTF-8"));
            append(builder, "signature", response.getSignature() == null ? null : URLEncoder.encode(response.getSignature(), "UTF-8"));
            append(builder, "appKey", response.getAppKey());
            append(builder, "timeStamp", response.getTimeStamp());
            append(builder, "randomNum", response.getRandomNum());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    /**
     * Skips null values and puts '&' only between pairs, so with id null and appKey "k" the result
     * starts "appKey=k" with no leading '&'.
     */
    private static void append(StringBuilder builder, String name, Object value) {
        if (value != null) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(name).append('=').append(value);
        }
    }
}
