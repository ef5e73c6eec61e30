/*
 * Holds the vote tally for one side of a PK, carried across a Parcel. Id, count and type are
 * written and read in that fixed order. The transient cachedCount is left out of both the parcel
 * and the string form. clone copies the fields, all of which are primitives.
 */
package com.tencent.mobileqq.hotchat;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PkInfoVoteCreator;

/**
 * Vote
 *
 */
public class PkInfo$Vote implements Parcelable, Cloneable {
    public static final Parcelable.Creator CREATOR = new PkInfoVoteCreator();
    public int voteId;
    public long voteCount;
    public int voteType;
    public transient int cachedCount;

    public PkInfo$Vote() {

    }

    /**
     * The read order must match writeToParcel exactly.
     */
    public PkInfo$Vote(Parcel in) {
        voteId = in.readInt();
        voteCount = in.readLong();
        voteType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(voteId);
        dest.writeLong(voteCount);
        dest.writeInt(voteType);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append("vote_id:").append(voteId).append(",vote_count:").append(voteCount);
        return sb.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (PkInfo$Vote) super.clone();
    }
}
