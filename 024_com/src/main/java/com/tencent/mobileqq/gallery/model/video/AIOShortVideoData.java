/*
 * Gallery item of type 2 for a short video, holding size, video encoding and audio parameters
 * alongside the shared base fields. The parcel layout is the base block followed by title, the
 * three keys, size, state, bitrate, quality, file path, frame count and codec fields.
 * readFromParcel and writeToParcel follow this order exactly. url, the four boolean flags, state2
 * and sampleRate are not parcelled.
 */
package com.tencent.mobileqq.gallery.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.gallery.model.GalleryBaseData;

public class AIOShortVideoData extends GalleryBaseData implements Parcelable {
    public int width;
    public int height;
    /**
     * title and fileKey start as a placeholder string, and thumbKey, filePath and extraKey start
     * empty. readFromParcel overwrites all five with the written values, which may be null.
     */
    public String title = "I:N";
    public String fileKey = "I:N";
    public String thumbKey = "";
    public long fileLength; // 文件大小
    public String url;
    public String md5;
    public String filePath = "";
    public int state;
    public int bitrate;
    public int quality;
    public int frameCount;
    public String extraKey = "";
    public boolean isEncrypted;
    public boolean isPlayable;
    public boolean isDownloaded3;
    public boolean isReady;
    public int state2 = 0;
    public int sampleRate;
    public int codecId;
    public int audioBitrate;
    public int audioCodecId;

    @Override
    public int getType() {
        return 2;
    }

    /**
     * Writes state2 rather than state. Only state is part of the parcel layout, so a value set
     * here is not carried into an instance rebuilt by readFromParcel.
     */
    @Override
    public void setState(int state) {
        this.state2 = state;
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        title = in.readString();
        fileKey = in.readString();
        width = in.readInt();
        height = in.readInt();
        state = in.readInt();
        bitrate = in.readInt();
        fileLength = in.readLong();
        quality = in.readInt();
        thumbKey = in.readString();
        filePath = in.readString();
        frameCount = in.readInt();
        extraKey = in.readString();
        codecId = in.readInt();
        audioBitrate = in.readInt();
        audioCodecId = in.readInt();
        md5 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(fileKey);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(state);
        dest.writeInt(bitrate);
        dest.writeLong(fileLength);
        dest.writeInt(quality);
        dest.writeString(thumbKey);
        dest.writeString(filePath);
        dest.writeInt(frameCount);
        dest.writeString(extraKey);
        dest.writeInt(codecId);
        dest.writeInt(audioBitrate);
        dest.writeInt(audioCodecId);
        dest.writeString(md5);
    }
}
