/*
 * Parcelable holder for a title cell: title, subtitle, link, count, a tag list, icon, description,
 * an author User and a type. Rebuilding from a parcel goes through the CellTitleInfoCreator in
 * CREATOR, the static field Android requires on Parcelable classes.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqreadinjoy.Feeds.comment.data.User;

import java.util.List;

import unnamed.CellTitleInfoCreator;

public class CellTitleInfo implements Parcelable {

    public String title;

    public String subtitle;

    public String link;

    public int count;

    public List tags;

    public String icon;

    public String description;

    public User author;

    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator CREATOR = new CellTitleInfoCreator();
}
