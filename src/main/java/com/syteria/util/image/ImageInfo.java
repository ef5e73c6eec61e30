package com.syteria.util.image;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ImageInfoCreator;

/**
 * A local picture picked for upload: its file path, the text written for it, whether it is to be
 * compressed before it is sent, the key its upload result is matched by, and its upload task id.
 */
public class ImageInfo implements Parcelable {
    public static final Parcelable.Creator<ImageInfo> CREATOR = new ImageInfoCreator();

    public String path;
    public String description;
    public boolean needCompress;
    public String clientKey;
    public String taskId;

    public ImageInfo() {
    }

    /** A picture at path; an empty path is no picture (ImageInfo$InvalidImageException). */
    public ImageInfo(String path) {
        if (path == null || path.length() == 0) {
            throw new ImageInfo$InvalidImageException("no file path");
        }
        this.path = path;
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public ImageInfo(Parcel in, ClassLoader loader) {
        path = in.readString();
        description = in.readString();
        needCompress = in.readInt() == 1;
        clientKey = in.readString();
        taskId = in.readString();
    }

    /** The picture at a media-store path; null for an empty path, which the queries skip. */
    public static ImageInfo create(String path) {
        return path == null || path.length() == 0 ? null : new ImageInfo(path);
    }

    public String getPath() {
        return path;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Two entries for one file are one picture, so a selection holds each picture once. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageInfo && path != null && path.equals(((ImageInfo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(description);
        dest.writeInt(needCompress ? 1 : 0);
        dest.writeString(clientKey);
        dest.writeString(taskId);
    }
}
