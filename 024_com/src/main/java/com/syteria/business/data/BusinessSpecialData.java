/*
 * Keeps an ordered list of timestamped text items and writes them to a Parcel as a count followed
 * by each item's timestamp, text and visibility.
 */
package com.syteria.business.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpecialDataCreator;

public class BusinessSpecialData
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new SpecialDataCreator();
  public static final String STORE_KEY = "BusinessSpecialDataStoreKey";
  public List items = new ArrayList();

  public final void addItem(long timestamp, String text)
  {
    // Items added here are always visible, and their owner reference points to this object.
    BusinessSpecialData$SpecialItem localSpecialItem = new BusinessSpecialData$SpecialItem(this, timestamp, text, true);
    this.items.add(localSpecialItem);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int flags)
  {
    // The count goes first so a reader knows how many item triples follow; the owner reference is
    // not written.
    paramParcel.writeInt(this.items.size());
    int size = this.items.size();
    for (int i = 0; i < size; i++)
    {
      BusinessSpecialData$SpecialItem localSpecialItem = (BusinessSpecialData$SpecialItem)this.items.get(i);
      paramParcel.writeLong(localSpecialItem.timestamp);
      paramParcel.writeString(localSpecialItem.text);
      // Visibility is encoded as int 1 or 0.
      if (localSpecialItem.visible)
      {
        paramParcel.writeInt(1);
      }
      else
      {
        paramParcel.writeInt(0);
      }
    }
  }
}
