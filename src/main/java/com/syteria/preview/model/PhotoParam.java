package com.syteria.preview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import unnamed.PhotoParamCreator;

/**
 * The album and feed context of a picture the QZone viewers show (owner, album, feed keys, paging
 * and permission flags). It travels by Intent, so writeToParcel writes every field in the order
 * PhotoParamCreator reads them.
 */
public class PhotoParam implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PhotoParamCreator();

    public long ownerUin;
    public long uploadUin;
    public long batchId;
    public long uploadTime;
    public String albumId;
    public String albumName;
    public int albumType;
    public int albumPermission;
    public int sortType;
    public int totalCount;
    public int curIndex;
    public int photoCount;
    public String photoId;
    public boolean isVideo;
    public int videoCount;
    public int mode;
    public String cellId;
    public String subId;
    public String ugcKey;
    public String feedId;
    public String orgUrl;
    public int appId;
    public Map busiParam;
    public String ownerNick;
    public boolean isShared;
    public int shareType;
    public boolean isFromFeed;
    public String refer;
    public boolean needLoadMore;
    public boolean hasMore;
    public boolean showComment;
    public boolean showLike;
    public boolean isOwner;
    public boolean isFriend;
    public int from;
    public long loginUin;
    public String traceInfo;
    public long photoTime;
    public boolean canDelete;
    public String actionUrl;
    public String albumAuthKey;
    public String albumMode;
    public int albumNum;
    public int albumPhotoCount;
    public int albumPriv;
    public long albumUin;
    public String appKey;
    public int commentBusiId;
    public Map commentBusiParam;
    public int commentNum;
    public String curKey;
    public int defaultShow;
    public long detailExtra;
    public String detailKey;
    public int detailType;
    public Map extendInfo;
    public Map extraData;
    public Map extraParams;
    public long feedUin;
    public String feedsKey;
    public int feedsType;
    public boolean isLiked;
    public boolean isOriginal;
    public int likeNum;
    public String listKey;
    public int loadedCount;
    public String originalCellId;
    public String picUrlKey;
    public String qunId;
    public int showFlag;
    public String sid;
    public int sourceMode;
    public String subCellId;
    public long time;
    public String title;
    public String troopId;
    public String uniKey;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ownerUin);
        dest.writeLong(uploadUin);
        dest.writeLong(batchId);
        dest.writeLong(uploadTime);
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeInt(albumType);
        dest.writeInt(albumPermission);
        dest.writeInt(sortType);
        dest.writeInt(totalCount);
        dest.writeInt(curIndex);
        dest.writeInt(photoCount);
        dest.writeString(photoId);
        dest.writeInt(isVideo ? 1 : 0);
        dest.writeInt(videoCount);
        dest.writeInt(mode);
        dest.writeString(cellId);
        dest.writeString(subId);
        dest.writeString(ugcKey);
        dest.writeString(feedId);
        dest.writeString(orgUrl);
        dest.writeInt(appId);
        dest.writeMap(busiParam);
        dest.writeString(ownerNick);
        dest.writeInt(isShared ? 1 : 0);
        dest.writeInt(shareType);
        dest.writeInt(isFromFeed ? 1 : 0);
        dest.writeString(refer);
        dest.writeInt(needLoadMore ? 1 : 0);
        dest.writeInt(hasMore ? 1 : 0);
        dest.writeInt(showComment ? 1 : 0);
        dest.writeInt(showLike ? 1 : 0);
        dest.writeInt(isOwner ? 1 : 0);
        dest.writeInt(isFriend ? 1 : 0);
        dest.writeInt(from);
        dest.writeLong(loginUin);
        dest.writeString(traceInfo);
        dest.writeLong(photoTime);
        dest.writeInt(canDelete ? 1 : 0);
        dest.writeString(actionUrl);
        dest.writeString(albumAuthKey);
        dest.writeString(albumMode);
        dest.writeInt(albumNum);
        dest.writeInt(albumPhotoCount);
        dest.writeInt(albumPriv);
        dest.writeLong(albumUin);
        dest.writeString(appKey);
        dest.writeInt(commentBusiId);
        dest.writeMap(commentBusiParam);
        dest.writeInt(commentNum);
        dest.writeString(curKey);
        dest.writeInt(defaultShow);
        dest.writeLong(detailExtra);
        dest.writeString(detailKey);
        dest.writeInt(detailType);
        dest.writeMap(extendInfo);
        dest.writeMap(extraData);
        dest.writeMap(extraParams);
        dest.writeLong(feedUin);
        dest.writeString(feedsKey);
        dest.writeInt(feedsType);
        dest.writeInt(isLiked ? 1 : 0);
        dest.writeInt(isOriginal ? 1 : 0);
        dest.writeInt(likeNum);
        dest.writeString(listKey);
        dest.writeInt(loadedCount);
        dest.writeString(originalCellId);
        dest.writeString(picUrlKey);
        dest.writeString(qunId);
        dest.writeInt(showFlag);
        dest.writeString(sid);
        dest.writeInt(sourceMode);
        dest.writeString(subCellId);
        dest.writeLong(time);
        dest.writeString(title);
        dest.writeString(troopId);
        dest.writeString(uniKey);
    }
}
