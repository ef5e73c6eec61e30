package com.syteria.util.image;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.NetImageInfoCreator;

/**
 * A picture already on the server, picked from an album: its path is the original's url, with
 * the thumbnail url, the size and the album it came from. Two are the same picture when their
 * urls match.
 */
public class NetImageInfo extends ImageInfo {
    public static final Parcelable.Creator<NetImageInfo> CREATOR = new NetImageInfoCreator();

    public String thumbUrl;
    public String albumId;
    public int width;
    public int height;

    public NetImageInfo(String url, int width, int height) {
        super(url);
        this.thumbUrl = url;
        this.width = width;
        this.height = height;
    }

    public NetImageInfo(Parcel in, ClassLoader loader) {
        super(in, loader);
        thumbUrl = in.readString();
        albumId = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static NetImageInfo create(String thumbUrl, String originalUrl, String albumId) {
        NetImageInfo info = new NetImageInfo(originalUrl, 0, 0);
        info.thumbUrl = thumbUrl;
        info.albumId = albumId;
        return info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(thumbUrl);
        dest.writeString(albumId);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NetImageInfo && TextUtils.equals(path, ((NetImageInfo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
