/*
 * Carries one picture between screens as a Parcelable, written to and read from a Parcel field by
 * field in a fixed order. Only urlPath enters equals and hashCode, so two images that differ only
 * in file name count as one in sets, maps and list lookups. A null urlPath on both sides also
 * counts as equal, with hash 0.
 */
package com.taltevo.android.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture handed between the chooser, the viewer and their callers: a local path or a url,
 * with an optional file name. Two images are equal when their paths are.
 */
public class Image implements Parcelable {

    public String fileName;
    public String urlPath;

    public Image(String urlPath) {
        this.urlPath = urlPath;
    }

    public Image(String fileName, String urlPath) {
        this.fileName = fileName;
        this.urlPath = urlPath;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, fileName first; changing one order
     * without the other swaps the two strings.
     */
    protected Image(Parcel in) {
        fileName = in.readString();
        urlPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(urlPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        Image other = (Image) o;
        return urlPath == null ? other.urlPath == null : urlPath.equals(other.urlPath);
    }

    @Override
    public int hashCode() {
        return urlPath == null ? 0 : urlPath.hashCode();
    }
}
