package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a PictureUrl back in the order PictureUrl.writeFields writes it. */
public final class PictureUrlCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        PictureUrl url = new PictureUrl();
        url.readFields(source);
        return url;
    }

    @Override
    public Object[] newArray(int size) {
        return new PictureUrl[size];
    }
}
