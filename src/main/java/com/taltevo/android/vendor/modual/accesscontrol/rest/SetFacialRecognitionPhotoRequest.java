/*
 * Request that sends a SetFacialRecognitionPhotoCommand to /aclink/setFacialRecognitionPhoto and
 * sets no response class of its own.
 */
package com.taltevo.android.vendor.modual.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.SetFacialRecognitionPhotoCommand;

public class SetFacialRecognitionPhotoRequest extends RestRequestBase {

    public SetFacialRecognitionPhotoRequest(Context context, SetFacialRecognitionPhotoCommand cmd) {
        super(context, cmd);

        setApi("/aclink/setFacialRecognitionPhoto");
    }
}
