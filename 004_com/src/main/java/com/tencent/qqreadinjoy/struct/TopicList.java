/*
 * Groups a list of topics with mPosition and mFixPosition as a parcelable database Entity.
 * writeToParcel writes the two ints and then the list. clone returns null when copying fails, and
 * compareTo ranks all lists equal.
 */
package com.tencent.qqreadinjoy.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.persistence.Entity;

import java.util.List;

import unnamed.TopicListCreator;

public class TopicList extends Entity
  implements Parcelable, Cloneable, Comparable<TopicList>
{
  public static final Parcelable.Creator CREATOR = new TopicListCreator();
  public int mFixPosition;
  public int mPosition;
  public List mTopicInfoList;

  public TopicList clone()
  {
    TopicList copy = null;
    try {
      copy = (TopicList)super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return copy;
  }

  public int compareTo(TopicList other)
  {
    return 0;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeInt(this.mPosition);
    dest.writeInt(this.mFixPosition);
    // writeList writes each element with writeValue, so every element must be a type a Parcel can
    // write, such as a Parcelable; a null list is written as a marker, which the reader gets back
    // as null.
    dest.writeList(this.mTopicInfoList);
  }
}
