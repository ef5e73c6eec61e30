/*
 * Abstract Parcelable base for four kinds of gallery item, holding the fields they share and the
 * base part of their parcel layout. writeToParcel writes the subclass's simple class name first
 * and then the shared fields. Each subclass calls super before appending its own fields, so the
 * base block always comes before subclass data. fromClassName turns that name back into an empty
 * instance of the matching subclass. readFromParcel does not read the name, so the name must be
 * consumed before it is called, or the field order will not line up.
 */
package com.tencent.mobileqq.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.gallery.model.pic.AIOFilePicData;
import com.tencent.mobileqq.gallery.model.pic.AIOPicData;
import com.tencent.mobileqq.gallery.model.video.AIOFileVideoData;
import com.tencent.mobileqq.gallery.model.video.AIOShortVideoData;

import unnamed.GalleryBaseDataCreator;

public abstract class GalleryBaseData implements Parcelable {
    public static final Creator<GalleryBaseData> CREATOR = new GalleryBaseDataCreator();
    public long timestamp;
    public int position;
    public long fileSize;
    public long duration;
    public long modifiedTime;
    public int orientation;
    public boolean isSelected;
    public boolean isHidden;
    public boolean isDownloaded;

    /**
     * Compares className with each subclass's getSimpleName, so renaming a subclass changes the
     * name it accepts. A null or unknown name reaches the else branch and throws.
     */
    public static GalleryBaseData fromClassName(String className)
            throws ClassNotFoundException {
        GalleryBaseData data = null;
        if (AIOPicData.class.getSimpleName().equals(className)) {
            data = new AIOPicData();
        } else if (AIOShortVideoData.class.getSimpleName().equals(className)) {
            data = new AIOShortVideoData();
        } else if (AIOFilePicData.class.getSimpleName().equals(className)) {
            data = new AIOFilePicData();
        } else if (AIOFileVideoData.class.getSimpleName().equals(className)) {
            data = new AIOFileVideoData();
        } else {
            throw new ClassNotFoundException();
        }
        return data;
    }

    public abstract int getType();

    /**
     * Does nothing here; each of the four subclasses overrides it to store the value in one of its
     * own fields.
     */
    public void setState(int state) {

    }

    public void readFromParcel(Parcel in) {
        timestamp = in.readLong();
        position = in.readInt();
        fileSize = in.readLong();
        duration = in.readLong();
        modifiedTime = in.readLong();
        orientation = in.readInt();
        // Flags are stored as ints, and only 1 reads back as true.
        isSelected = in.readInt() == 1;
        isHidden = in.readInt() == 1;
        isDownloaded = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getSimpleName());
        dest.writeLong(timestamp);
        dest.writeInt(position);
        dest.writeLong(fileSize);
        dest.writeLong(duration);
        dest.writeLong(modifiedTime);
        dest.writeInt(orientation);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeInt(isHidden ? 1 : 0);
        dest.writeInt(isDownloaded ? 1 : 0);
    }
}
