package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import NS_MOBILE_FEEDS.s_likeman;

import com.syteria.business.datamodel.tools.FeedDataConvertHelper;
import com.syteria.business.datamodel.tools.JceCellData;

import java.util.ArrayList;

import unnamed.CellLikeInfoCreator;

// 存放赞信息: like count, whether the viewer liked, and who liked
public class CellLikeInfo implements Parcelable {

    public int likeNum;
    public boolean isLiked;
    public ArrayList<User> likeUsers;

    public static final Creator<CellLikeInfo> CREATOR = new CellLikeInfoCreator();

    /** Returns null when the cell has no like block; isliked counts as liked when non-zero. */
    public static CellLikeInfo create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.like == null) {
            return null;
        }
        CellLikeInfo info = new CellLikeInfo();
        info.likeNum = jceCellData.like.num;
        info.isLiked = jceCellData.like.isliked != 0;
        info.likeUsers = new ArrayList<User>();
        if (jceCellData.like.likemans != null) {
            for (s_likeman man : jceCellData.like.likemans) {
                if (man != null && man.user != null) {
                    info.likeUsers.add(FeedDataConvertHelper.getUser(man.user));
                }
            }
        }
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order CellLikeInfoCreator reads. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(likeNum);
        parcel.writeInt(isLiked ? 1 : 0);
        parcel.writeList(likeUsers);
    }
}
