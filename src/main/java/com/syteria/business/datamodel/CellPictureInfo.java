package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import NS_MOBILE_FEEDS.cell_pic;
import NS_MOBILE_FEEDS.s_picdata;

import com.syteria.business.datamodel.tools.FeedDataConvertHelper;
import com.syteria.business.datamodel.tools.JceCellData;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CellPictureInfoCreator;

// 存放图片信息: the pictures of a feed and the album they belong to
public class CellPictureInfo implements Parcelable {

    public ArrayList<PictureItem> pictures;
    public String albumId;
    public String albumName;
    public String albumDesc;
    public int picCount;
    public int uploadNum;
    public int pictureFlag;
    public int pictureStatus;
    public String coverUrl;
    public String coverPath;
    public String coverTitle;
    public long albumTime;
    public boolean isCover;
    public int showType;
    public HashMap extraMap;
    // Set while a local upload feed tells how many photos went to which album; not parcelled.
    public boolean hasTip;
    // The album's owner (from the server's cell, or of local pictures shown in the viewer), and
    // whether they are marked; not parcelled.
    public long uin;
    public boolean flag;
    // The album's type for the picture viewer and uploads; the server's cell carries none, not parcelled.
    public int albumType;

    public static final Creator<CellPictureInfo> CREATOR = new CellPictureInfoCreator();

    /**
     * Returns null when the cell has no picture block. picCount is the album's count from the
     * server, which may exceed the pictures carried in the feed.
     */
    public static CellPictureInfo create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.pic == null) {
            return null;
        }
        cell_pic pic = jceCellData.pic;
        CellPictureInfo info = new CellPictureInfo();
        info.albumId = pic.albumid;
        info.albumName = pic.albumname;
        info.albumDesc = pic.desc;
        info.picCount = pic.albumnum;
        info.uploadNum = pic.uploadnum;
        info.albumTime = pic.lastupdatetime;
        info.uin = pic.uin;
        info.pictures = new ArrayList<PictureItem>();
        if (pic.picdata != null) {
            for (s_picdata data : pic.picdata) {
                if (data != null) {
                    info.pictures.add(FeedDataConvertHelper.getPictureItem(data));
                }
            }
        }
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order CellPictureInfoCreator reads. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(pictures);
        parcel.writeString(albumName);
        parcel.writeString(albumDesc);
        parcel.writeInt(picCount);
        parcel.writeInt(pictureFlag);
        parcel.writeInt(pictureStatus);
        parcel.writeString(coverUrl);
        parcel.writeString(coverPath);
        parcel.writeString(coverTitle);
        parcel.writeLong(albumTime);
        parcel.writeInt(isCover ? 1 : 0);
        parcel.writeInt(showType);
        parcel.writeMap(extraMap);
        parcel.writeString(albumId);
        parcel.writeInt(uploadNum);
    }
}
