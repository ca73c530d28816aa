/*
 * Holds only the Uri, where the library's PictureBean also carries the file path and a cropped
 * flag.
 */
package com.wildma.pictureselector;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in of wildma's PictureSelector result (stubs/, README): the picked picture's Uri.
 */
public class PictureBean implements Parcelable {
    private final Uri uri;

    public PictureBean(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel in) {
            return new PictureBean(in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }
    };
}
