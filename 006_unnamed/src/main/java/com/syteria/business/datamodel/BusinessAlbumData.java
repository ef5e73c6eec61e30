/*
 * Parcelable album record with its id, name, flags, photo count, sort order, cover, owner,
 * description, share URL and modification time.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BusinessAlbumDataCreator;

public class BusinessAlbumData implements Parcelable {
    public static final String STORE_KEY = "BusinessAlbumDataStoreKey";

    public String albumId;
    public String albumName;
    public int flags;
    public int photoCount;
    public String description;
    public String coverUrl;
    public String shareUrl;
    public int sortOrder;
    public String ownerName;
    public long modifyTime;

    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the field order: sortOrder comes before coverUrl, and
     * description follows ownerName. BusinessAlbumDataCreator must read in this order, and
     * this.flags refers to the field because the parameter flags hides it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.albumId);
        dest.writeString(this.albumName);
        dest.writeInt(this.flags);
        dest.writeInt(this.photoCount);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.coverUrl);
        dest.writeString(this.ownerName);
        dest.writeString(this.description);
        dest.writeString(this.shareUrl);
        dest.writeLong(this.modifyTime);
    }

    public static final Parcelable.Creator<BusinessAlbumData> CREATOR = new BusinessAlbumDataCreator();
}
