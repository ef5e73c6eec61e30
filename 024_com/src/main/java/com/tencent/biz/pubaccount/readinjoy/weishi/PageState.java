/*
 * Holds the saved state of a paged list: scroll position, whether more data can be loaded, and the
 * list of sequence numbers. It is sent between Android components as a Parcelable, and the
 * constructor reads the fields back in the same order writeToParcel writes them.
 */
package com.tencent.biz.pubaccount.readinjoy.weishi;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

import unnamed.PageStateCreator;

public class PageState
  implements Parcelable
{
  public static final Parcelable.Creator<PageState> CREATOR = new PageStateCreator();
  public boolean noMoreData;
  public List<Long> seqList;
  public int scrollY;
  
  public PageState() {}
  
  public PageState(Parcel paramParcel)
  {
    this.scrollY = paramParcel.readInt();
    this.noMoreData = (paramParcel.readInt() == 1);
    this.seqList = ((List)paramParcel.readSerializable());
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // The order scrollY, flag, list must match the Parcel constructor. The flag is written as 1 or
    // 0. seqList is cast to Serializable, so it must be null or a serializable list.
    paramParcel.writeInt(this.scrollY);
    paramParcel.writeInt(this.noMoreData ? 1 : 0);
    paramParcel.writeSerializable((Serializable)this.seqList);
  }
  
  @Override
  public String toString()
  {
    // A null seqList is shown as size 0.
    return new StringBuilder().append("PageState{scrollY=").append(this.scrollY).append(", noMoreData=").append(this.noMoreData)
      .append(", seqList.size()=").append(this.seqList != null ? this.seqList.size() : 0).append('}').toString();
  }
}
