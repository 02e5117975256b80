/*
 * Carries three strings and writes and reads them through a Parcel in the fixed order type, url,
 * uri.
 */
package com.taltevo.android.vendor.modual.park.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture uploaded in a card application: what it shows (a ParkingRequestContentType code)
 * and where the upload put it. Parcelable, so the list travels from step to step in the intents.
 */
public class UploadAttachment implements Parcelable {
    public String type;
    public String url;
    public String uri;

    public UploadAttachment() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping two reads would silently mix
     * up the fields.
     */
    private UploadAttachment(Parcel in) {
        type = in.readString();
        url = in.readString();
        uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written.
        return 0;
    }

    /**
     * The platform finds this static field by name to rebuild instances from a parcel, so it must
     * stay public and named CREATOR.
     */
    public static final Creator<UploadAttachment> CREATOR = new Creator<UploadAttachment>() {
        @Override
        public UploadAttachment createFromParcel(Parcel in) {
            return new UploadAttachment(in);
        }

        @Override
        public UploadAttachment[] newArray(int size) {
            return new UploadAttachment[size];
        }
    };
}
