package com.syteria.preview.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.PictureCutInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * One picture of the QZone picture viewers. The pager and its load listeners use the display fields
 * (url, fallbackUrl, thumbUrl, loaded/loading/requested ...); PictureViewerFactory and the viewers
 * use the album fields (smallUrl, photoKey, likeNum, uniKey, lloc ...). The photos travel by Intent,
 * so writeToParcel writes every field in the order PhotoInfoCreator reads them.
 */
public class PhotoInfo implements Parcelable {
    public static final Parcelable.Creator<PhotoInfo> CREATOR = new PhotoInfoCreator();

    public String id;
    public int type;
    public String fallbackUrl;
    public String thumbUrl;
    public String coverUrl;
    public String url;
    public String description;
    public int width;
    public int height;
    public boolean original;
    public String title;
    public String author;
    public String album;
    public String extra;
    public HashMap extras;
    public int state;
    public int progress;
    public int sourceType;
    public PictureCutInfo cutInfo;
    public boolean enabled;

    public boolean loaded;
    public boolean loading;
    public boolean requested;

    public String smallUrl;
    public String bigUrl;
    public String originUrl;
    public String currentUrl;
    public String photoKey;
    public int photoType;
    public int likeNum;
    public int commentNum;
    public boolean isLiked;
    public boolean isOriginal;
    public String uniKey;
    public String curKey;
    public String lloc;
    public String sloc;
    public String picKey;
    public String picId;
    public String albumId;
    public String desc;
    public HashMap<Integer, String> busiParam;
    public Map<Integer, String> extraInfo;
    public int opsynFlag;
    public int opsynType;
    public int isIndependentUgc;
    public boolean selected;
    public boolean flagged;
    public boolean marked;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeInt(type);
        out.writeString(fallbackUrl);
        out.writeString(thumbUrl);
        out.writeString(coverUrl);
        out.writeString(url);
        out.writeString(description);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(original ? 1 : 0);
        out.writeString(title);
        out.writeString(author);
        out.writeString(album);
        out.writeString(extra);
        out.writeMap(extras);
        out.writeInt(state);
        out.writeInt(progress);
        out.writeInt(sourceType);
        out.writeParcelable(cutInfo, flags);
        out.writeInt(enabled ? 1 : 0);
        out.writeInt(loaded ? 1 : 0);
        out.writeInt(loading ? 1 : 0);
        out.writeInt(requested ? 1 : 0);
        out.writeString(smallUrl);
        out.writeString(bigUrl);
        out.writeString(originUrl);
        out.writeString(currentUrl);
        out.writeString(photoKey);
        out.writeInt(photoType);
        out.writeInt(likeNum);
        out.writeInt(commentNum);
        out.writeInt(isLiked ? 1 : 0);
        out.writeInt(isOriginal ? 1 : 0);
        out.writeString(uniKey);
        out.writeString(curKey);
        out.writeString(lloc);
        out.writeString(sloc);
        out.writeString(picKey);
        out.writeString(picId);
        out.writeString(albumId);
        out.writeString(desc);
        out.writeMap(busiParam);
        out.writeMap(extraInfo);
        out.writeInt(opsynFlag);
        out.writeInt(opsynType);
        out.writeInt(isIndependentUgc);
        out.writeInt(selected ? 1 : 0);
        out.writeInt(flagged ? 1 : 0);
        out.writeInt(marked ? 1 : 0);
    }
}
