/*
 * Gallery item of type 1 that adds keys, timestamps, size, position, captions and flags for a chat
 * picture to the shared base fields. Its parcel layout is the base block followed by this class's
 * fields in one fixed order, which readFromParcel and writeToParcel mirror field for field.
 * Booleans are written as a byte up to isSent and as an int from isFavorite onward, so each flag
 * must be read with the same width it was written with. isLocal, state, isCompressed, note,
 * isReady and quickSelectIndex are not parcelled.
 */
package com.tencent.mobileqq.gallery.model.pic;

import android.os.Parcel;

import com.tencent.mobileqq.gallery.model.GalleryBaseData;

public class AIOPicData extends GalleryBaseData {
    public String sourceKey = "I:N";
    public String thumbKey = "I:N";
    public String fileKey = "I:N";
    public String originKey = "I:N";
    public String extK = "I:N";
    public boolean isLocal;
    public boolean isOriginal;
    public long sentTime;
    public long receivedTime;
    public int state;
    public boolean isGif;
    public String caption;
    public boolean isEdited;
    public int quality;
    /**
     * Parcelled with writeValue, so it must be null or a type that Parcel.writeValue supports; any
     * other type makes writing throw a RuntimeException.
     */
    public Object extra;
    public long fileLength;
    public String path;
    public String remark;
    public boolean isFavorite;
    public String tag;
    public boolean isCompressed;
    public boolean isHd;
    public String thumbUrl;
    public boolean isSent;
    public int mode = 0;
    public String name;
    public long msgId;
    public long expireTime;
    public String md5;
    public int width;
    public String url;
    public int x;
    public int y;
    public String thumbPath;
    public String note;
    public boolean isShared;
    public boolean isReady;
    public int quickSelectIndex;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        sourceKey = in.readString();
        fileKey = in.readString();
        thumbKey = in.readString();
        originKey = in.readString();
        extK = in.readString();
        sentTime = in.readLong();
        receivedTime = in.readLong();
        fileLength = in.readLong();
        expireTime = in.readLong();
        // Byte flags read back as true for any nonzero byte: a written (byte) 1 gives true and 0
        // gives false.
        isOriginal = in.readByte() != 0;
        isEdited = in.readByte() != 0;
        isShared = in.readByte() != 0;
        width = in.readInt();
        mode = in.readInt();
        // Reads the value written by writeValue(extra) at the same position. The null loader
        // argument leaves class lookup to Parcel's default, which matters only when extra holds a
        // Parcelable or Serializable.
        extra = in.readValue(null);
        isSent = in.readByte() != 0;
        msgId = in.readLong();
        md5 = in.readString();
        url = in.readString();
        x = in.readInt();
        y = in.readInt();
        caption = in.readString();
        thumbPath = in.readString();
        path = in.readString();
        name = in.readString();
        // From here on, flags are ints and only 1 reads as true, unlike the nonzero test used for
        // the byte flags above.
        isFavorite = in.readInt() == 1;
        quality = in.readInt();
        isGif = in.readInt() == 1;
        tag = in.readString();
        isHd = in.readInt() == 1;
        thumbUrl = in.readString();
        remark = in.readString();
    }

    /**
     * Returns 0, as the base does, declaring that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(sourceKey);
        dest.writeString(fileKey);
        dest.writeString(thumbKey);
        dest.writeString(originKey);
        dest.writeString(extK);
        dest.writeLong(sentTime);
        dest.writeLong(receivedTime);
        dest.writeLong(fileLength);
        dest.writeLong(expireTime);
        dest.writeByte((byte) (isOriginal ? 1 : 0));
        dest.writeByte((byte) (isEdited ? 1 : 0));
        dest.writeByte((byte) (isShared ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(mode);
        dest.writeValue(extra);
        dest.writeByte((byte) (isSent ? 1 : 0));
        dest.writeLong(msgId);
        dest.writeString(md5);
        dest.writeString(url);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeString(caption);
        dest.writeString(thumbPath);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(isFavorite ? 1 : 0);
        dest.writeInt(quality);
        dest.writeInt(isGif ? 1 : 0);
        dest.writeString(tag);
        dest.writeInt(isHd ? 1 : 0);
        dest.writeString(thumbUrl);
        dest.writeString(remark);
    }
}
