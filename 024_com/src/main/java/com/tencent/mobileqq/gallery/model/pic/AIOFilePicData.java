/*
 * Gallery item of type 3 that adds keys, paths, size and image details for a file picture to the
 * shared base fields. Its parcel layout is the base block followed by this class's fields in a
 * fixed order, which readFromParcel and writeToParcel must keep identical. isOriginal, fileLength,
 * expireTime and isEdited are written as strings. state, isEncrypted, progress, isReady and
 * isLocal are not parcelled, so an instance filled by readFromParcel keeps whatever those fields
 * already held.
 */
package com.tencent.mobileqq.gallery.model.pic;

import android.os.Parcel;

import com.tencent.mobileqq.gallery.model.GalleryBaseData;

public class AIOFilePicData extends GalleryBaseData {
    /**
     * The four key fields start as the same placeholder string. readFromParcel replaces them with
     * whatever was written, which may be null.
     */
    public String fileKey = "I:N";
    public String thumbKey = "I:N";
    public String originKey = "I:N";
    public String extraKey = "I:N";
    public String filePath;
    public String thumbPath;
    public String caption;
    public int state;
    public int quality;
    public int width;
    public int height;
    public int rotation;
    public String md5;
    public long fileLength;
    public long expireTime;
    public String url;
    public boolean isOriginal;
    public boolean isEdited;
    public boolean isEncrypted;
    public int sortIndex;

    public int progress;
    public boolean isReady;
    public boolean isLocal;

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        filePath = in.readString();
        width = in.readInt();
        fileKey = in.readString();
        thumbKey = in.readString();
        originKey = in.readString();
        extraKey = in.readString();
        thumbPath = in.readString();
        height = in.readInt();
        md5 = in.readString();
        // Boolean.valueOf gives true only for the text "true", ignoring case, so true round-trips
        // and any other text, including null, becomes false.
        isOriginal = Boolean.valueOf(in.readString());
        // Parses the decimal text written by String.valueOf and unboxes it. For example, 1048576
        // is written as "1048576" and read back as 1048576, while text that is not a number throws
        // NumberFormatException.
        fileLength = Long.valueOf(in.readString());
        expireTime = Long.valueOf(in.readString());
        isEdited = Boolean.valueOf(in.readString());
        url = in.readString();

        caption = in.readString();
        quality = in.readInt();
        rotation = in.readInt();
        sortIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(filePath);
        dest.writeInt(width);
        dest.writeString(fileKey);
        dest.writeString(thumbKey);
        dest.writeString(originKey);
        dest.writeString(extraKey);
        dest.writeString(thumbPath);
        dest.writeInt(height);
        dest.writeString(md5);
        dest.writeString(String.valueOf(isOriginal));
        dest.writeString(String.valueOf(fileLength));
        dest.writeString(String.valueOf(expireTime));
        dest.writeString(String.valueOf(isEdited));
        dest.writeString(url);

        dest.writeString(caption);
        dest.writeInt(quality);
        dest.writeInt(rotation);
        dest.writeInt(sortIndex);
    }
}
