/*
 * Holds one PK round's topic id, pk id, validity string, status and the two sides' vote records;
 * it can be written to a Parcel and deep-cloned.
 */
package com.tencent.mobileqq.hotchat;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PkInfoCreator;

/**
 * PKInfo
 *
 */
public class PkInfo implements Parcelable, Cloneable {
    /**
     * Status values that PKControl.updatePKView compares when choosing the support page, the
     * result page or removal.
     */
    public static final int STATUS_ING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_CLOSE = 3;
    public static final Parcelable.Creator CREATOR = new PkInfoCreator();
    public String topicId;      //话题id
    public String pkId;         //pk id
    public String validTime;    //有效时间
    public int status = STATUS_ING;       // 1:进行中，2:已结束（结果页），3:PK通道已关闭
    public PkInfo$Vote vote1;          //正方
    public PkInfo$Vote vote2;          //反方

    public PkInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any change must be made
     * in both places.
     */
    public PkInfo(Parcel in) {
        topicId = in.readString();
        pkId = in.readString();
        validTime = in.readString();
        status = in.readInt();
        vote1 = in.readParcelable(PkInfo.class.getClassLoader());
        vote2 = in.readParcelable(PkInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(pkId);
        dest.writeString(validTime);
        dest.writeInt(status);
        // A null vote is written as a null parcelable and reads back as null.
        dest.writeParcelable(vote1, 0);
        dest.writeParcelable(vote2, 0);
    }

    public String toString() {
        String votestr1 = vote1 != null ? vote1.toString() : "null";
        String votestr2 = vote2 != null ? vote2.toString() : "null";
        StringBuilder sb = new StringBuilder();
        sb.append("PKInfo|");
        sb.append("topicID:").append(topicId).append(",status:").append(status).append(",pkId:").append(pkId)
                .append(",validTime:").append(validTime).append(",Vote1:").append(votestr1).append(",Vote2:").append(votestr2);
        return sb.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PkInfo o = null;
        try {
            o = (PkInfo) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        if (vote1 != null) {
            o.vote1 = (PkInfo$Vote) vote1.clone();
        }
        if (vote2 != null) {
            o.vote2 = (PkInfo$Vote) vote2.clone();
        }
        return o;
    }
}
